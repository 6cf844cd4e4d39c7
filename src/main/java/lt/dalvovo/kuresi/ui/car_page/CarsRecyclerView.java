/*
 * Shows cars grouped and filtered. setCarGroups, setStatusFilter and setTextFilter each update
 * stored state and call applyFilters. applyFilters rebuilds the visible list from carGroups and
 * filterState and diffs it against the adapter's current items. The constructor creates the
 * adapter and a vertical LinearLayoutManager, so the list is ready before any groups arrive.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CarGroup;
import unnamed.CarStatus;
import unnamed.FilterState;
import unnamed.MapEvent;

/**
 * Transporto priemoniu sarasas
 */
public class CarsRecyclerView extends RecyclerView {
    public CarAdapter adapter;
    public List<CarGroup> carGroups = new ArrayList<>();
    public final FilterState filterState = new FilterState();

    /**
     * Transporto priemoniu sarasas
     * Sukuriamas reciklerinis rodinys ir jo iskleidimo tvarka
     */
    public CarsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new CarAdapter(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(this.adapter);
    }

    /**
     * Pritaikomi transporto priemoniu sarasui reciklerinio rodinio filtrai
     */
    public final void applyFilters() {
        // A fresh list is built on every call, so the adapter's previous list stays unchanged for
        // the diff below.
        ArrayList<MapEvent> filteredItems = new ArrayList<>();
        for (CarGroup group : carGroups) {
            List<MapEvent> groupItems = new ArrayList<>();
            for (MapEvent car : group.cars) {
                // These writes go to the stored cars themselves, resetting the header flag and
                // copying the current details setting before any copy is made.
                car.groupHeader = false;
                car.detailsVisible = filterState.showDetails;
                String stateNumber = car.stateNumber.toLowerCase();
                // Both sides are lowercased, so a filter of "ab" matches "ABC123". The empty check
                // uses the untrimmed filter, so a filter of only spaces trims to "" and matches
                // every car.
                boolean include = filterState.textFilter.isEmpty() || stateNumber.contains(filterState.textFilter.trim().toLowerCase());
                if (include) {
                    include = filterState.statusFilter == CarStatus.ANY || car.status == filterState.statusFilter;
                    if (include) {
                        // A copy is added rather than the stored car, so later changes to the
                        // stored car cannot alter rows the adapter already holds.
                        groupItems.add(new MapEvent(car));
                    }
                }
            }
            if (!groupItems.isEmpty()) {
                // Only the first car left in each group shows the group name, and a group whose
                // cars are all filtered out adds no rows and no header.
                groupItems.get(0).groupHeader = true;
                filteredItems.addAll(groupItems);
            }
        }
        // The callback compares the new list with the adapter's items as they still are, so the
        // assignment below must come after this line.
        DiffUtil.calculateDiff(new CarAdapter.CarDiffCallback(filteredItems, this.adapter.items)).dispatchUpdatesTo(this.adapter);
        this.adapter.items = filteredItems;
    }

    /**
     * Priskiriamos grupes pagal kuria bus rodomas transporto priemoniu sarasas
     */
    public void setCarGroups(List<CarGroup> list) {
        // The caller's list is kept by reference, not copied.
        this.carGroups = list;
        applyFilters();
    }

    /**
     * Priskiriamas techninio statuso filtras
     */
    public void setStatusFilter(CarStatus status) {
        this.filterState.statusFilter = status;
        applyFilters();
    }

    /**
     * Priskiriamas teksto filtras
     */
    public void setTextFilter(String text) {
        this.filterState.textFilter = text;
        applyFilters();
    }
}
