/*
 * Tests the messages page and the compose dialog end to end, with the in-process fleet server as
 * the back end. Each test logs in through the login form, starts MainActivity from the intent the
 * login screen launches, opens the messages tab and waits for the expected number of rows.
 * Assertions read the adapter's items and the bound row views, and they check the server through
 * HttpClientHolder after sends and read marks. compose opens the dialog only after the car list
 * has loaded, since the recipient spinner lists those five cars.
 */
package lt.dalvovo.kuresi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.io.File;
import java.nio.file.Files;
import lt.dalvovo.kuresi.dto.MessageResponseDTO;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import lt.dalvovo.kuresi.ui.messages_page.MessageRecyclerView;
import lt.dalvovo.kuresi.ui.messages_page.MessagesPage;
import lt.dalvovo.kuresi.ui.messages_page.RefreshListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.HttpClientHolder;

/** The messages page and the compose dialog against the stub fleet server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {
    private ActivityController<MainActivity> main;
    private MessageRecyclerView rv;

    @After
    public void closeMain() {
        // Pausing, stopping and destroying the activity ends its lifecycle before the next test
        // starts.
        if (main != null) main.pause().stop().destroy();
    }

    /** Logs in through the form, opens the messages tab and waits for count rows. */
    private MainActivity open(String user, int count) throws Exception {
        // The password is the user name followed by 123, as with anna/anna123 and bob/bob123.
        LoginActivity login = submit(user, user + "123");
        // The login activity finishes once login succeeds; its next started activity is the intent
        // that opens MainActivity.
        waitFor(login::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.btn_messages).performClick();
        rv = main.get().findViewById(R.id.rv_messages);
        // Rows load asynchronously; a count of 0, as for bob, is met as soon as the adapter is
        // empty.
        waitFor(() -> rv.adapter.getItemCount() == count);
        return main.get();
    }

    private int[] ids() {
        return rv.adapter.items.stream().mapToInt(m -> m.id).toArray();
    }

    /**
     * The view scrolls first because a holder for a position far from the visible rows is null
     * until that position has been scrolled to.
     */
    private View row(int position, int id) throws Exception {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void showsIds(int... expected) throws Exception {
        // Filters apply asynchronously, so the method polls until the ids match; showsIds() with
        // no arguments waits for an empty list.
        waitFor(() -> java.util.Arrays.equals(expected, ids()));
    }

    @Test
    public void logInShowsTheAccountsMessagesNewestFirst() throws Exception {
        open("anna", 6);
        // message 6 is of a car the fleet no longer has, 7 of another account's car
        assertArrayEquals(new int[] {8, 5, 4, 3, 2, 1}, ids());
        assertEquals("MNO345", ((TextView) row(0, R.id.tv_message_recipient)).getText().toString());
        assertEquals("Need a new route", ((TextView) row(0, R.id.tv_message_body)).getText().toString());
        // Message 8 is unread and shows in bold; message 5 below it shows in normal type.
        assertEquals(Typeface.BOLD, ((TextView) row(0, R.id.tv_message_body)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) row(1, R.id.tv_message_body)).getTypeface().getStyle());
        // Only messages with an attachment show the download button; row 3 is message 3, whose
        // attachment the download test saves.
        assertEquals(View.GONE, row(0, R.id.btn_message_attach).getVisibility());
        assertEquals(View.VISIBLE, row(3, R.id.btn_message_attach).getVisibility());
    }

    @Test
    public void typeTextAndUnseenFiltersNarrowTheList() throws Exception {
        MainActivity activity = open("anna", 6);
        Spinner type = activity.findViewById(R.id.sp_message_filter);
        // Type position 1 keeps messages 5, 3 and 1, and position 2 keeps 8, 4 and 2, so the two
        // types split the six messages.
        type.setSelection(1);
        showsIds(5, 3, 1);
        type.setSelection(2);
        showsIds(8, 4, 2);
        ((EditText) activity.findViewById(R.id.et_message_filter)).setText(" abc ");
        showsIds(4);
        // Clearing the text brings back the type-filtered list, so the type filter stays set while
        // the text changes.
        activity.findViewById(R.id.btn_clear).performClick();
        showsIds(8, 4, 2);
        type.setSelection(0);
        // With the unseen filter on and type 0, messages 8, 4 and 2 remain; combined with type 1
        // nothing remains, so none of 5, 3 and 1 is unseen.
        activity.findViewById(R.id.cb_unseen).performClick();
        showsIds(8, 4, 2);
        type.setSelection(1);
        showsIds();
    }

    @Test
    public void clickingAMessageMarksItReadOnTheServer() throws Exception {
        open("anna", 6);
        TextView body = (TextView) row(0, R.id.tv_message_body);
        ((View) body.getParent()).performClick();
        // The row turns to normal type at once. The wait then polls getMessages(1) until the
        // newest message, 8, reads as read on the server.
        assertEquals(Typeface.NORMAL, body.getTypeface().getStyle());
        waitFor(() -> {
            try {
                return HttpClientHolder.getMessages(1, app).messageArray[0].isRead;
            } catch (Exception e) {
                // Wrapping the checked exception lets the lambda fail the test without a throws
                // clause.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void downloadSavesTheAttachmentAndSaysSo() throws Exception {
        open("anna", 6);
        row(3, R.id.btn_message_attach).performClick();
        waitFor(() -> app.getString(R.string.downloaded).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is looked up as row 1 of the Downloads collection, the first item written
        // there in this test.
        Uri saved = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1");
        try (java.io.InputStream in = app.getContentResolver().openInputStream(saved)) {
            assertEquals("Delivery note 42\n", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void scrollingToTheEndLoadsMoreAndScrollTopGoesBack() throws Exception {
        // Logging in through the client first lets sendMessage run before the page opens.
        HttpClientHolder.login("anna", "anna123", app);
        // Sixty recipients, all car 102, add sixty messages, so anna has 66: a first page of 50
        // with more left to load.
        String[] cars = new String[60];
        java.util.Arrays.fill(cars, "102");
        HttpClientHolder.sendMessage(cars, "More", null, app);
        MainActivity activity = open("anna", 50);
        View top = activity.findViewById(R.id.btn_scroll_top);
        assertEquals(View.GONE, top.getVisibility());
        // Scrolling far past the end loads the next page, which brings the total to 66 and shows
        // the scroll-to-top button.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.adapter.getItemCount() == 66);
        assertEquals(View.VISIBLE, top.getVisibility());
        // Scroll-to-top goes back to the first row, cuts the list back to its first 50 and hides
        // the button.
        top.performClick();
        waitFor(() -> rv.adapter.getItemCount() == 50 && rv.getFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void withoutChatReadTheListStaysEmpty() throws Exception {
        MainActivity activity = open("bob", 0);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.sl_messages);
        // The refresh indicator is switched on by hand so the test can see the listener switch it
        // off.
        refresh.setRefreshing(true);
        // The listener is built on the MessagesPage two parents up from the refresh layout and is
        // called directly instead of through a swipe.
        new RefreshListener((MessagesPage) refresh.getParent().getParent()).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, rv.adapter.getItemCount());
    }

    /** Opens the compose dialog with the button once the car list is loaded. */
    private Dialog compose(MainActivity activity, View button) throws Exception {
        // The recipient spinner is filled from the car list, so the method waits for all five cars
        // before opening the dialog.
        waitFor(() -> MainActivity.carListViewModel.getAllCars().size() == 5);
        button.performClick();
        // The dialog fragment is added asynchronously, so it is looked up by its tag once it is
        // present.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ComposeMessageDialog") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ComposeMessageDialog")).getDialog();
    }

    @Test
    public void composeAddsARecipientAndSendsToTheServer() throws Exception {
        MainActivity activity = open("anna", 6);
        Dialog dialog = compose(activity, activity.findViewById(R.id.btn_compose));
        Spinner spinner = dialog.findViewById(R.id.spRecipient);
        // Five cars start in the spinner. The filter "def" leaves one, and adding it moves that
        // car from the spinner to the recipient list; on the server it is car 102.
        assertEquals(5, spinner.getCount());
        ((EditText) dialog.findViewById(R.id.etFilter)).setText("def");
        assertEquals(1, spinner.getCount());
        dialog.findViewById(R.id.btnAddRecipient).performClick();
        assertEquals(0, spinner.getCount());
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.llRecipients)).getChildCount());
        ((EditText) dialog.findViewById(R.id.etBody)).setText("  Load at gate 4 ");
        dialog.findViewById(R.id.btnSend).performClick();
        // The sending toast appears at once; the list then reloads with the new message 9 on top,
        // and the dialog closes.
        assertEquals(app.getString(R.string.sending), ShadowToast.getTextOfLatestToast());
        showsIds(9, 8, 5, 4, 3, 2, 1);
        MessageResponseDTO sent = HttpClientHolder.getMessages(1, app).messageArray[0];
        assertEquals(102, sent.recipientId);
        assertEquals("Load at gate 4", sent.text);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void replyComposesToThatMessagesCar() throws Exception {
        MainActivity activity = open("anna", 6);
        Dialog dialog = compose(activity, row(0, R.id.btn_message_reply));
        // Reply pre-fills the message's car, MNO345, as the only recipient and takes it out of the
        // spinner, which leaves 4; on the server that car is 105.
        TextView added = ((LinearLayout) dialog.findViewById(R.id.llRecipients)).getChildAt(0).findViewById(R.id.tvRecipient);
        assertEquals("MNO345", added.getText().toString());
        assertEquals(4, ((Spinner) dialog.findViewById(R.id.spRecipient)).getCount());
        ((EditText) dialog.findViewById(R.id.etBody)).setText("On my way");
        dialog.findViewById(R.id.btnSend).performClick();
        showsIds(9, 8, 5, 4, 3, 2, 1);
        assertEquals(105, HttpClientHolder.getMessages(1, app).messageArray[0].recipientId);
    }

    @Test
    public void sendRefusesNoRecipientAndAnEmptyBody() throws Exception {
        MainActivity activity = open("anna", 6);
        Dialog dialog = compose(activity, activity.findViewById(R.id.btn_compose));
        // With no recipient, the send is refused with a toast. The add button with no filter then
        // adds the spinner's selected car, GHI789 here.
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals(app.getString(R.string.no_recipients), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnAddRecipient).performClick();
        ((EditText) dialog.findViewById(R.id.etBody)).setText("   ");
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals(app.getString(R.string.empty_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The added car (GHI789) leaves the account and the car list reloads before the send.
        serverCar(2).addProperty("id", 999);
        main.pause().resume();
        waitFor(() -> MainActivity.carListViewModel.getAllCars().size() == 4);
        ((EditText) dialog.findViewById(R.id.etBody)).setText("On my way");
        dialog.findViewById(R.id.btnSend).performClick();
        // The added car is no longer in the reloaded car list, so the send is refused as if no
        // recipient had been added.
        assertEquals(app.getString(R.string.no_recipients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedImageOrFileIsKeptDroppedAndSentAlone() throws Exception {
        MainActivity activity = open("anna", 6);
        Dialog dialog = compose(activity, activity.findViewById(R.id.btn_compose));
        // Lets the dialog read the picked temp file through its URI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = File.createTempFile("note", ".txt");
        byte[] content = {67, 97, 114, 103, 111, 1, 2, (byte) 200}; // not only text: bytes past 127 too
        Files.write(file.toPath(), content);
        View attach = dialog.findViewById(R.id.btnAttach);
        TextView name = dialog.findViewById(R.id.tvAttachment);
        // Round 0 picks from the gallery and then drops the pick by tapping its name; round 1
        // picks a file and keeps it, so only the second pick is sent.
        for (int round = 0; round < 2; round++) {
            attach.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1 + round); // gallery, then files
            // The chooser item starts an activity for a result, and the test answers its intent
            // directly with the temp file's URI.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(round == 0 ? Intent.ACTION_PICK : Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertEquals(file.getName(), name.getText().toString());
            // While a file is attached, the attach button is hidden, so only one attachment is
            // held at a time.
            assertEquals(View.GONE, attach.getVisibility());
            if (round == 0) {
                name.performClick();
                assertEquals("", name.getText().toString());
                assertEquals(View.VISIBLE, attach.getVisibility());
            }
        }
        dialog.findViewById(R.id.btnAddRecipient).performClick();
        // No body is typed, so the message sent carries only the attachment.
        dialog.findViewById(R.id.btnSend).performClick();
        showsIds(9, 8, 5, 4, 3, 2, 1);
        MessageResponseDTO sent = HttpClientHolder.getMessages(1, app).messageArray[0];
        assertTrue(sent.attachmentId > 1);
        // Downloading the new attachment returns the file's bytes unchanged, including the byte
        // above 127.
        assertArrayEquals(content, HttpClientHolder.downloadAttachment(sent.attachmentId, app));
    }
}
