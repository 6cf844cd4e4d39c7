package unnamed;

// The filter settings of the car list and of the message list.
public class FilterState {

    public boolean showDetails;
    public String textFilter = "";
    public CarStatus statusFilter = CarStatus.ANY;
    public MessageFilter type = MessageFilter.ALL;
    public boolean showSeen = true;
}
