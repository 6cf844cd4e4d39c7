// Stand-in for a marker clusterer (none is served): markers near each other on screen are drawn as one count icon.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

public class GroupedMarkerOverlay extends FolderOverlay {
    private final float radius;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<List<Marker>> groups = new ArrayList<>();
    private final List<Point> centres = new ArrayList<>();

    public GroupedMarkerOverlay(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = 40 * density;
        circle.setColor(Color.rgb(21, 101, 192));
        text.setColor(Color.WHITE);
        text.setTextSize(14 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Bins the markers: each joins the first group whose centre lies within the radius on screen. */
    private void group(Projection projection) {
        groups.clear();
        centres.clear();
        for (Overlay item : getItems()) {
            Marker marker = (Marker) item;
            Point p = projection.toPixels(marker.getPosition(), null);
            int bin = -1;
            for (int i = 0; i < centres.size() && bin < 0; i++) {
                if (Math.hypot(p.x - centres.get(i).x, p.y - centres.get(i).y) < radius) {
                    bin = i;
                }
            }
            if (bin < 0) {
                centres.add(p);
                groups.add(new ArrayList<>());
                bin = groups.size() - 1;
            }
            groups.get(bin).add(marker);
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow) {
            draw(canvas, mapView.getProjection());
        }
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        group(projection);
        for (int i = 0; i < groups.size(); i++) {
            List<Marker> group = groups.get(i);
            if (group.size() == 1) {
                group.get(0).draw(canvas, projection);
            } else {
                Point c = centres.get(i);
                canvas.drawCircle(c.x, c.y, radius / 2, circle);
                canvas.drawText(String.valueOf(group.size()), c.x, c.y - (text.descent() + text.ascent()) / 2, text);
            }
        }
    }

    /** A tap on a group zooms in on its markers; other taps go to the single markers. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        for (int i = 0; i < groups.size(); i++) {
            List<Marker> group = groups.get(i);
            if (group.size() == 1) {
                if (group.get(0).onSingleTapConfirmed(e, mapView)) {
                    return true;
                }
            } else if (Math.hypot(e.getX() - centres.get(i).x, e.getY() - centres.get(i).y) < radius / 2) {
                List<IGeoPoint> points = new ArrayList<>();
                for (Marker marker : group) {
                    points.add(marker.getPosition());
                }
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), true);
                return true;
            }
        }
        return false;
    }
}
