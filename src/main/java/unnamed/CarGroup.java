package unnamed;

import java.util.List;

// The cars of one group, in server order.
public class CarGroup {

    public final List<MapEvent> cars;

    public CarGroup(List<MapEvent> cars) {
        this.cars = cars;
    }
}
