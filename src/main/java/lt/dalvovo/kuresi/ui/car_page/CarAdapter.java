/*
 * Shows the filtered car list in a RecyclerView. CarsRecyclerView builds a new list of MapEvent
 * copies and runs CarDiffCallback between that list and the current items. It then swaps the new
 * list in, so the adapter updates only the rows that changed. onBindViewHolder writes one car into
 * an item_car row, including status icon, state flags, optional details, group header and
 * remaining distance. Each row click goes to a CarItemClickListener holding that car.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.R;

import unnamed.CarItemClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.FormatUtils;
import unnamed.MapEvent;
import unnamed.ViewUtils;

/**
 * Transporto priemoniu sarasu konvejerio sukonstravimas
 */
public final class CarAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Replaced wholesale by CarsRecyclerView.applyFilters after each diff, and never edited in
     * place here.
     */
    public List<MapEvent> items = new ArrayList<>();

    /**
     * Decides which rows DiffUtil moves, removes, inserts or rebinds. Rows count as the same car
     * when their ids match. Contents are compared only on the fields onBindViewHolder displays.
     */
    public static final class CarDiffCallback extends DiffUtil.Callback {
        public final List<MapEvent> newItems;
        public final List<MapEvent> oldItems;

        public CarDiffCallback(ArrayList newItems, List oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Ids alone decide identity, so a car whose number or status changed is rebound in
            // place rather than removed and re-added.
            return this.oldItems.get(oldPosition).id == this.newItems.get(newPosition).id;
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            MapEvent oldItem = this.oldItems.get(oldPosition);
            MapEvent newItem = this.newItems.get(newPosition);
            // Old items must have a non-null stateNumber, because equals is called on it; a car
            // without position has no locationString, so that one is compared null-safe.
            if (!oldItem.stateNumber.equals(newItem.stateNumber)) {
                return false;
            }
            if (oldItem.status != newItem.status) {
                return false;
            }
            if (!TextUtils.equals(oldItem.locationString, newItem.locationString)) {
                return false;
            }
            if (oldItem.locationTime != newItem.locationTime) {
                return false;
            }
            if (oldItem.distanceLeft != newItem.distanceLeft) {
                return false;
            }
            if (oldItem.groupHeader != newItem.groupHeader) {
                return false;
            }
            if (oldItem.detailsVisible != newItem.detailsVisible) {
                return false;
            }
            // The loop runs over the old item's flag count, so the new item needs at least as many
            // flags, and any extra new flags are not compared.
            for (int i = 0; i < oldItem.stateFlags.size(); i++) {
                if (oldItem.stateFlags.get(i) != newItem.stateFlags.get(i)) {
                    return false;
                }
            }
            // detailsVisible is already equal on both items here. Speed, odometer, fuel, driver,
            // note and coordinates only matter while details are shown.
            if (oldItem.detailsVisible) {
                if (oldItem.speed != newItem.speed) {
                    return false;
                }
                if (oldItem.odometer != newItem.odometer) {
                    return false;
                }
                if (oldItem.fuel != newItem.fuel) {
                    return false;
                }
                // With details shown, the old item's driverName and location must be non-null
                // because equals is called on them, while note is compared null-safe.
                if (!oldItem.driverName.equals(newItem.driverName)) {
                    return false;
                }
                if (!TextUtils.equals(oldItem.note, newItem.note)) {
                    return false;
                }
                if (!oldItem.location.equals(newItem.location)) {
                    return false;
                }
            }
            return true;
        }

        public final void c() {

        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCarStatus)
        View ivCarStatus;
        @BindView(R.id.ivFlag)
        View ivFlag;
        @BindView(R.id.llCarStates)
        LinearLayout llCarStates;
        @BindView(R.id.llDetailInfo)
        LinearLayout llDetailInfo;
        @BindView(R.id.llItem)
        View llItem;
        @BindView(R.id.tvDistanceLeft)
        TextView tvDistanceLeft;
        @BindView(R.id.tvDriverName)
        TextView tvDriverName;
        @BindView(R.id.tvFuel)
        TextView tvFuel;
        @BindView(R.id.tv_group)
        TextView tvGroup;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvLocationString)
        TextView tvLocationString;
        @BindView(R.id.tvNote)
        TextView tvNote;
        @BindView(R.id.tvOdometer)
        TextView tvOdometer;
        @BindView(R.id.tvSpeed)
        TextView tvSpeed;
        @BindView(R.id.tvStateNumber)
        TextView tvStateNumber;
        @BindView(R.id.tvUpdateTime)
        TextView tvUpdateTime;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public CarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_car layout, with no view types.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewholder = (Holder) holder;
        MapEvent car = this.items.get(position);
        // A new listener is created on each bind so a recycled row always opens the car currently
        // shown in it, not the one bound before.
        viewholder.llItem.setOnClickListener(new CarItemClickListener(this, 0, car));
        viewholder.tvStateNumber.setText(car.stateNumber);
        viewholder.tvUpdateTime.setText(FormatUtils.formatTime(car.locationTime));
        viewholder.tvLocationString.setText(car.locationString);
        viewholder.ivCarStatus.setBackground(AppCompatResources.getDrawable(this.context, car.statusIcon));
        // mutate gives this row its own drawable state, so the color filter tints only this status
        // icon and not other drawables loaded from the same resource.
        viewholder.ivCarStatus.getBackground().mutate().setColorFilter(car.statusColor, PorterDuff.Mode.SRC_IN);
        viewholder.ivFlag.setBackground(AppCompatResources.getDrawable(this.context, car.flagIcon));
        // Flag i colors the i-th child of llCarStates, so the layout needs at least as many
        // children as the car has flags; getChildAt returns null past the last child.
        for (int i = 0; i < car.stateFlags.size(); i++) {
            View stateView = viewholder.llCarStates.getChildAt(i);
            if (car.stateFlags.get(i)) {
                stateView.setBackgroundColor(FormatUtils.stateColor(this.context, i));
            } else {
                // A flag that is off passes -1 instead of its index, so every off flag gets the
                // same color whatever its position.
                stateView.setBackgroundColor(FormatUtils.stateColor(this.context, -1));
            }
        }
        // Rows are recycled, so every branch sets visibility explicitly. Otherwise the state of the
        // previous car would show through.
        if (car.detailsVisible) {
            viewholder.llDetailInfo.setVisibility(View.VISIBLE);
            viewholder.tvSpeed.setText(this.context.getString(R.string.km_h, new Object[]{Integer.valueOf(car.speed)}));
            viewholder.tvOdometer.setText(this.context.getString(R.string.km, new Object[]{Integer.valueOf(car.odometer)}));
            viewholder.tvFuel.setText(this.context.getString(R.string.liters, new Object[]{Integer.valueOf(car.fuel)}));
            ViewUtils.setOptionalText(viewholder.tvDriverName, car.driverName);
            ViewUtils.setOptionalText(viewholder.tvNote, car.note);
            ViewUtils.setText(viewholder.tvLocation, this.context.getString(R.string.lat_lon, new Object[]{Double.valueOf(car.location.getLatitude()), Double.valueOf(car.location.getLongitude())}));
        } else {
            viewholder.llDetailInfo.setVisibility(View.GONE);
        }
        if (car.groupHeader) {
            viewholder.tvGroup.setVisibility(View.VISIBLE);
            viewholder.tvGroup.setText(car.groupName);
        } else {
            viewholder.tvGroup.setVisibility(View.GONE);
        }
        // Only a positive distance is shown; zero or a negative value hides the field, and then
        // the text is left as it was.
        boolean showDistance = car.distanceLeft > 0.0d;
        viewholder.tvDistanceLeft.setVisibility(showDistance ? View.VISIBLE : View.GONE);
        if (showDistance) {
            viewholder.tvDistanceLeft.setText(this.context.getString(R.string.distance_left, new Object[]{Double.valueOf(car.distanceLeft)}));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
