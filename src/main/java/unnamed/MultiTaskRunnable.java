/*
 * Runs one of several unrelated jobs chosen by taskId, casting target and payload to whatever that
 * job expects, so a wrong pairing fails with ClassCastException when run. Most jobs are small
 * hand-offs: delivering a font, notifying database table observers, passing on a work
 * cancellation, redrawing vehicle markers or showing a download toast. The two larger ones reload
 * data through HttpClientHolder: the car list for a CarListViewModel and, as the default for any
 * other id, the message list for a MessagesViewModel. Both raise their view model's loading flag
 * before fetching and lower it when the fetch finishes or fails with a caught exception. They
 * publish results through postValue only on success, but notify their refresh listener on failure
 * as well.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;

import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.WorkerWrapper;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.gson.JsonArray;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.MessageListResponseDTO;
import lt.dalvovo.kuresi.dto.MessageResponseDTO;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.dto.StructureResponseBodyDTO;
import lt.dalvovo.kuresi.dto.StructureResponseCarDTO;
import lt.dalvovo.kuresi.dto.StructureResponseGroupDTO;
import lt.dalvovo.kuresi.ui.car_page.CarListViewModel;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;
import lt.dalvovo.kuresi.ui.messages_page.MessagesViewModel;
import lt.dalvovo.kuresi.ui.messages_page.PageAdapterListener;
import lt.dalvovo.kuresi.ui.messages_page.RefreshListener;

public final class MultiTaskRunnable implements Runnable {
   public final int taskId;
   public final Object target;
   public final Object payload;

   /**
    * The argument order is target, id, payload, which differs from the field order.
    */
   public MultiTaskRunnable(Object target, int id, Object payload) {
       this.taskId = id;
       this.target = target;
       this.payload = payload;
   }

   @Override
   public final void run() {
       switch (this.taskId) {
           // Id 0 hands the loaded Typeface in payload to the FontCallback in target.
           case 0:
        	   ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.payload);
               break;
               
           // Id 1 expects a MultiInstanceInvalidationClient as target and the names of the
           // invalidated tables as payload.
           case 1: {
        	   MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient)this.target;
        	   String[] tables = (String[])this.payload;
        	   Intrinsics.checkNotNullParameter("this$0", client);
        	   Intrinsics.checkNotNullParameter("$tables", tables);
        	   InvalidationTracker tracker = client.invalidationTracker;
        	   // Observers get a copy of the table array, so none of them can change the caller's
        	   // array.
        	   tables = Arrays.copyOf(tables, tables.length);
        	   Intrinsics.checkNotNullParameter("tables", tables);
        	   // Notifies every observer except the client's own one about the invalidated tables
        	   synchronized(tracker.observerMap) {
	        	   // Iterating under the observerMap monitor keeps out any other code that
	        	   // synchronizes on the same map while the notifications are sent.
	        	   Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> iterator = tracker.observerMap.iterator();
	        	   for(;;) {
	        		   if (!iterator.hasNext()) break;
	        		   Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper> entry = iterator.next();
	        		   Intrinsics.checkNotNullExpressionValue("(observer, wrapper)", entry);
	        		   InvalidationTracker.Observer observer = entry.getKey();
	        		   InvalidationTracker.ObserverWrapper wrapper = entry.getValue();
	        		   if (!(observer instanceof RemoteObserver)) {
	        			   wrapper.notifyByTableNames(tables);
	        		   }
	        	   }
        	   }
               break;
           }
               
           case 2: {
        	   QueryInterceptorDatabase database = (QueryInterceptorDatabase)this.target;
        	   String query = (String)this.payload;
        	   Intrinsics.checkNotNullParameter("this$0", database);
        	   Intrinsics.checkNotNullParameter("$query", query);
        	   throw null;
           }
        	   
           case 3: {
        	   Runnable command = (Runnable)this.target;
        	   Intrinsics.checkNotNull(this.payload);
        	   Intrinsics.checkNotNullParameter("$command", command);
        	   Intrinsics.checkNotNullParameter("this$0", null);
        	   throw null;
           }
               
           case 4: {
        	   WorkerWrapper workerWrapper = (WorkerWrapper)this.target;
        	   Future future = (ListenableFuture)this.payload;
        	   // Id 4 passes on a cancellation: the payload future is cancelled, with interruption
        	   // allowed, only when the WorkerWrapper's own future is already cancelled; otherwise
        	   // nothing happens.
        	   if (workerWrapper.getFuture().isCancelled()) {
        		   future.cancel(true);
        	   }
               break;
           }
               
           case 5: {
        	   CarListViewModel viewModel = (CarListViewModel)this.target;
        	   CarListViewModel.Marker marker = (CarListViewModel.Marker)this.payload;
        	   Application application = viewModel.getApplication();
        	   try {
	        	   // Id 5 rebuilds the car list; loading stays true until the null-structure exit,
	        	   // the empty-list exit, the finished grouping or the catch block.
	        	   viewModel.loading = true;
	        	   ArrayList<CarGroup> groupItems = new ArrayList<>();
	        	   TreeMap vehiclesById = new TreeMap<>();
	        	   SparseArray<StructureResponseGroupDTO> groupsById = new SparseArray<>();
	        	   StructureResponseBodyDTO structure = HttpClientHolder.getStructure(application);
	        	   
	        	   // A null structure ends the load without touching cars or the vehicle table on
	        	   // CustomMapView, but the refresh view still gets IndexedRunnable 10 posted.
	        	   if (structure == null) {
	        		   Logger.log("response body is null");
	        		   viewModel.loading = false;
	        		   if (marker != null) ((CarListRefreshListener) marker).view.post(new IndexedRunnable(10, ((CarListRefreshListener) marker).view));
	        	   } else {
	        		   for (StructureResponseGroupDTO groupDTO : structure.groups) {
	        			   groupsById.put(groupDTO.groupId, groupDTO);
	        		   }
	        		   StructureResponseCarDTO[] carsByGroup = structure.getCarsByGroup();
	        		   // Realtime positions are fetched only with a device id and an authorized
	        		   // session; otherwise vehiclesById stays empty, no car passes the vehicle
	        		   // check below, and every group comes out empty.
	        		   if ((DeviceIdProvider.hasDeviceId()) && (HttpClientHolder.isAuthorized())) {
	        			   for (RealtimeVehicleDTO vehicleDTO : HttpClientHolder.getRealtimeVehicles(application)) {
	        				   vehiclesById.put(vehicleDTO.id, vehicleDTO);
	        			   }
	        		   }
	        		   // The map view's shared vehicle table is replaced before the empty-list
	        		   // check, so it is updated even when no cars are listed.
	        		   CustomMapView.vehicleById = vehiclesById;
	        		   JsonArray settings = HttpClientHolder.getDisplaySettings();
	        		   if (carsByGroup.length == 0) {
	        			   Logger.log("Car list is empty");
	        			   viewModel.loading = false;
	        			   if (marker != null) ((CarListRefreshListener) marker).view.post(new IndexedRunnable(10, ((CarListRefreshListener) marker).view));
	        		   } else {
	        			   // Consecutive cars of the same group are collected into one list item
	        			   ArrayList carList = new ArrayList<>();
	        			   for (int i = 0; i < carsByGroup.length; i++) {
	        				   StructureResponseCarDTO carDTO = carsByGroup[i];
	        				   RealtimeVehicleDTO vehicle = (RealtimeVehicleDTO)vehiclesById.get(carDTO.carId);
	        				   StructureResponseGroupDTO groupDTO = groupsById.get(carDTO.groupId);
	        				   // A car without a realtime entry is left out of the list, but it
	        				   // still takes part in the group boundary test below.
	        				   if (vehicle != null) {
	        					   carList.add(CarListViewModel.buildCar(carDTO, vehicle, groupDTO, settings));
	        				   }
	        				   int isLast;
	        				   if (i == carsByGroup.length - 1) {
	        					   isLast = 1;
	        				   } else {
	        					   isLast = 0;
	        				   }
	        				   int groupEnds;
	        				   // A group closes when the next car has a different groupId or there
	        				   // is no next car. For groupIds [1,1,2], index 0 continues, index 1
	        				   // closes a group of two and index 2 closes a group of one; [1,2,1]
	        				   // gives three items, because only adjacent cars are merged.
	        				   if ((isLast == 0) && (carDTO.groupId == carsByGroup[(i + 1)].groupId)) {
	        					   groupEnds = 0;
	        				   } else {
	        					   groupEnds = 1;
	        				   }
	        				   if ((isLast != 0) || (groupEnds != 0)) {
	        					   groupItems.add(new CarGroup(carList));
	        					   // A fresh list starts the next group, so later cars are not
	        					   // added to the list just handed to CarGroup.
	        					   carList = new ArrayList<>();
	        				   }
	        			   }

	        			   // Only this path updates cars; the null, empty and failure paths leave
	        			   // its previous value in place.
	        			   viewModel.cars.postValue(groupItems);
	        			   if (marker != null) {
	        				   CarListRefreshListener pageMarker = (CarListRefreshListener)marker;
	        				   View view = pageMarker.view;
	        				   view.post(new IndexedRunnable(10, view));
	        			   }
	        			   viewModel.loading = false;
	        		   }
	        	   }
        	   } catch (Exception e) {
        		   // Any exception from fetching or grouping ends here: it is logged, the refresh
        		   // view is still posted to, and cars keeps its old value.
        		   Logger.error(e);
        		   if (marker != null) {
        			   CarListRefreshListener pageMarker = (CarListRefreshListener)marker;
        			   View view = pageMarker.view;
        			   view.post(new IndexedRunnable(10, view));
        		   } 
        		   viewModel.loading = false;
        	   }
               break;
           }
               
           // Id 6 passes the map view and the vehicle list to the static marker update.
           case 6:
        	   CustomMapView.updateVehicleMarkers((CustomMapView)this.target, (List)this.payload);
               break;
               
           case 7: {
        	   PageAdapterListener listener = (PageAdapterListener)this.target;
        	   // Id 7 shows the downloaded string, read through the page's context, as a short
        	   // toast built with the payload context.
        	   Toast.makeText((Context)this.payload, listener.page.getContext().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
               break;
           }
               
           // Every id not handled above, including any id beyond 7, loads messages.
           default: {
        	   MessagesViewModel viewModel = (MessagesViewModel)this.target;
        	   MessagesViewModel.LoadCallback callback = (MessagesViewModel.LoadCallback)this.payload;
        	   Application application = viewModel.getApplication();
        	   // Without loginPermissions nothing runs at all: isLoading is not set and the
        	   // callback is not called.
        	   if (HttpClientHolder.loginPermissions != null) {
        		   viewModel.isLoading = true;
        		   
        		   boolean chatEnabled = true;
        		   
        		   // Chat is read only with a device id, an authorized session and
        		   // chatReadEnabled; if any of these is missing, the fetch is skipped, but the
        		   // callback still runs and isLoading is cleared.
        		   if (!(DeviceIdProvider.hasDeviceId()) || !HttpClientHolder.isAuthorized() || !HttpClientHolder.loginPermissions.chatReadEnabled) {
        			   chatEnabled = false;
        		   }
        		   
        		   if (chatEnabled) {
	        		   try {
	        			   int pageSize = viewModel.pageSize;
	        			   // The request asks for pageSize messages, and the structure is fetched
	        			   // again here rather than taken from the car list.
	        			   MessageListResponseDTO messages = HttpClientHolder.getMessages(pageSize, application);
	        			   StructureResponseCarDTO[] cars = HttpClientHolder.getStructure(application).getCarsByGroup();
	        			   MessageResponseDTO[] messageArray = messages.messageArray;
	        			   ArrayList<MessageRequest> messageList = new ArrayList<>();
	
	        			   // Each message is matched to the car it was sent to
	        			   for (MessageResponseDTO message : messageArray) {
	        				   // A message whose recipientId matches no car is dropped; the first
	        				   // matching car supplies stateNumber.
	        				   for (StructureResponseCarDTO vehicle : cars) {
	        					   int recipientId = message.recipientId;
	        					   if (vehicle.carId == recipientId) {
	        						   int status = message.status;
	        						   // Only INCOMING_MESSAGE sets this flag. The raw status is passed
	        						   // along as well.
	        						   boolean incoming = status == MessageResponseDTO.Status.INCOMING_MESSAGE;
	        						   messageList.add(new MessageRequest(message.messageId, message.text, message.isRead, message.dateText, recipientId, vehicle.stateNumber, incoming, status, message.attachmentId));
	        						   break;
	        					   }
	        				   }
	        			   }
	        			   viewModel.messages.postValue(messageList);
	        			   if (callback != null) {
	        				   ((RefreshListener)callback).reloadAfterLayout();
	        			   }
	        			   // hasMore is set to true after every successful load.
	        			   viewModel.hasMore = true;
	        			   viewModel.isLoading = false;
	        			   // Returning here skips the failure tail below, which would otherwise
	        			   // run the callback a second time.
	        			   return;
	        		   } catch (IOException e) {
	        		   	   Logger.error(e);
	        		   } catch (URISyntaxException e) {
	        			   Logger.error(e);
	        		   } catch (NullPointerException e) {
	        			   Logger.error(e);
	        		   }
	        		   // Reached only after one of the three caught exceptions, with messages
	        		   // keeping its old value; a null result from getStructure shows up here as
	        		   // the NullPointerException.
	        		   if (callback != null) {
        				   ((RefreshListener)callback).reloadAfterLayout();
        			   }
        			   viewModel.isLoading = false;
        		   } else {
        			   if (callback != null) {
        				   ((RefreshListener)callback).reloadAfterLayout();
        			   }
                       viewModel.isLoading = false;
        		   }
        	   }
               break;
           }
       }
   }
}
