/*
 * Dialog for writing a message to cars chosen by their state number, with an optional file
 * attachment. setupDialog must run first: it binds the views and wires the buttons, the filter
 * field and the attachment chooser. The recipients list is shared with ComposeClickListener, which
 * adds to it, and refreshRecipientSpinner offers only cars not yet in it. onActivityResult turns
 * picker results into files and stores the first one as the attachment.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.car_page.CarListViewModel;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.BaseDialog;
import unnamed.DialogItemListener;
import unnamed.FilePickerCallback;
import androidx.fragment.app.FragmentActivity;
import unnamed.ImageFileHelper;
import unnamed.ImagePickerHelper;
import unnamed.MapEvent;
import unnamed.ViewUtils;

public class ComposeMessageDialog extends BaseDialog
{
	public static final int DEFAULT_INDEX = 0;

	public LayoutInflater inflater;
	public Context context;

	/**
	 * Chosen recipients in the order added; every entry here is removed from the spinner options.
	 */
	public final ArrayList<String> recipients = new ArrayList<>();

	/**
	 * Read from MainActivity's static field when the dialog object is created; if it is null then,
	 * the recipient spinner is never filled.
	 */
	public final CarListViewModel carListViewModel = MainActivity.carListViewModel;

	/**
	 * The file to send, or null when none is attached; set by onActivityResult and cleared by
	 * ComposeClickListener mode 1.
	 */
	public File attachment;

	@BindView(R.id.btnAddRecipient)
	Button btnAddRecipient;

	@BindView(R.id.btnAttach)
	Button btnAttach;

	@BindView(R.id.btnClose)
	Button btnClose;

	@BindView(R.id.btnSend)
	Button btnSend;

	@BindView(R.id.etBody)
	EditText etBody;

	@BindView(R.id.etFilter)
	EditText etFilter;

	@BindView(R.id.llRecipients)
	LinearLayout llRecipients;

	@BindView(R.id.spRecipient)
	Spinner spRecipient;

	@BindView(R.id.tvAttachment)
	TextView tvAttachment;

	@Override
	public final int getLayoutId()
	{
		return R.layout.dialog_compose_message;
	}

	@Override
	public final void setupDialog(Dialog dialog)
	{
		context = dialog.getContext();
		inflater = LayoutInflater.from(context);
		// Binding must happen before any bound field below is used.
		ButterKnife.bind(this, dialog.getWindow().getDecorView());
		// Back presses and outside touches no longer dismiss the dialog; closing goes through
		// btnClose.
		setCancelable(false);

		// Only the first entry already in recipients gets a view here.
		if (!recipients.isEmpty()) {
			addRecipientView(recipients.get(0));
		}

		refreshRecipientSpinner();
		// Every edit of the filter rebuilds the spinner, so its options follow the typed text.
		etFilter.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				refreshRecipientSpinner();
			}
		});
		btnAddRecipient.setOnClickListener(new ComposeClickListener(this, 0));
		btnSend.setOnClickListener(new MessageDialogClickListener(this, 0));
		// The order of these labels sets the item indices passed to the DialogItemListener.
		String[] attachOptions = new String[]{
				getString(R.string.camera),
				getString(R.string.gallery),
				getString(R.string.storage)
		};
		// Built once here and handed to the attach button's listener together with the dialog.
		AlertDialog dialogAttachType = new AlertDialog.Builder(context).setItems(attachOptions, new DialogItemListener(0, this)).setTitle(R.string.attach_file).setNegativeButton(R.string.cancel, null).create();
		btnAttach.setOnClickListener(new DialogActionListener(this, 0, dialogAttachType));
		tvAttachment.setOnClickListener(new ComposeClickListener(this, 1));
		btnClose.setOnClickListener(new MessageDialogClickListener(this, 1));
	}

	public final void addRecipientView(final String recipient)
	{
		View viewRecipient = inflater.inflate(R.layout.item_recipient, llRecipients, false);
		((TextView) viewRecipient.findViewById(R.id.tvRecipient)).setText(recipient);
		viewRecipient.setOnClickListener(new DialogActionListener(this, 1, recipient));
		llRecipients.addView(viewRecipient);
	}

	public final void refreshRecipientSpinner()
	{
		if (carListViewModel == null) {
			return;
		}

		// Case-insensitive substring match on state number; e.g. filter "ab" over AB12, XY9 and
		// abc yields AB12 and abc, and if abc is already a recipient only AB12 is offered. An
		// empty filter matches every car.
		String filter = etFilter.getText().toString();
		ArrayList<String> names = new ArrayList<>();
		ArrayList allCars = carListViewModel.getAllCars();

		for (Object car : allCars) {
			MapEvent event = (MapEvent) car;

			if (event.stateNumber.toLowerCase().contains(filter.toLowerCase())) {
				names.add(event.stateNumber);
			}
		}

		names.removeAll(recipients);
		// A new adapter is built on each call rather than updating the old one.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, names);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spRecipient.setAdapter(adapter);
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		final FragmentActivity activity = getActivity();
		// The first picked file becomes the attachment and hides the attach button; an empty list
		// changes nothing and extra files are ignored.
		final FilePickerCallback callback = new FilePickerCallback()
		{
			@Override
			public void onFilesPicked(ArrayList list)
			{
				if (!list.isEmpty()) {
					File photoFile = (File) list.get(0);
					attachment = photoFile;
					ViewUtils.setText(tvAttachment, photoFile.getName());
					btnAttach.setVisibility(View.GONE);
				}
			}

		};

		// Only request codes issued by the image picker are handled here
		if ((requestCode & 0x36c) > 0) {
			// Bit 0x8000 is cleared before comparing with the four accepted codes.
			int code = requestCode & ~0x8000;

			if (code == 4972 || code == 9068 || code == 17260 || code == 2924) {
				// A result other than RESULT_OK only clears temp files.
				if (resultCode == Activity.RESULT_OK) {
					File toCopy;

					if (code == 2924 && !ImagePickerHelper.isCameraResult(data)) {
						ImagePickerHelper.handlePickerResult(data, activity, callback);

					}
					else {
						// With no clip data a single URI comes from getData; otherwise every clip
						// item is copied to a file, and all files go to the callback, which keeps
						// the first.
						if (code == 4972 && !ImagePickerHelper.isCameraResult(data)) {
							try {
								ClipData images = data.getClipData();
								ArrayList filePaths = new ArrayList();

								if (images == null) {
									toCopy = ImageFileHelper.copyUriToFile(activity, data.getData());
									filePaths.add(toCopy);

								}
								else {
									for (int i = 0; i < images.getItemCount(); ++i) {
										toCopy = ImageFileHelper.copyUriToFile(activity, images.getItemAt(i).getUri());
										filePaths.add(toCopy);
									}
								}

								// Optional extra copy, controlled by a stored preference flag that
								// defaults to false.
								if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
									ImageFileHelper.copyPickedImages(activity, filePaths);
								}

								ImagePickerHelper.clearTempFiles(activity);
								callback.onFilesPicked(filePaths);

							}
							catch (Exception e) {
								// A failure while copying drops the pick, leaving the attachment
								// unchanged, and still clears temp files.
								e.printStackTrace();
								ImagePickerHelper.clearTempFiles(activity);
							}

						}
						else {
							if (code == 9068) {
								ImagePickerHelper.handleCameraResult(activity, callback);

							}
							else {
								if (code == 17260) {
									try {
										SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
										// The stored URI's read and write grants are revoked
										// before the stored file path is read.
										String uriStr = preferences.getString("pl.aprilapps.easyphotopicker.video_uri", null);
										if (!TextUtils.isEmpty(uriStr)) {
											activity.revokeUriPermission(Uri.parse(uriStr), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
										}

										String videoPath = PreferenceManager.getDefaultSharedPreferences(activity).getString("pl.aprilapps.easyphotopicker.last_video", null);
										// A missing path only clears temp files; otherwise the
										// single file is delivered.
										File video = videoPath != null ? new File(videoPath) : null;
										ArrayList videos = new ArrayList();
										videos.add(video);
										if (video == null) {
											ImagePickerHelper.clearTempFiles(activity);

										}
										else {
											if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
												ArrayList videosToCopy = new ArrayList();
												videosToCopy.add(video);
												ImageFileHelper.copyPickedImages(activity, videosToCopy);
											}

											ImagePickerHelper.clearTempFiles(activity);
											callback.onFilesPicked(videos);
										}

										// Both stored keys are removed after delivery or a missing
										// path, so a later result cannot reuse them; an exception
										// skips this removal.
										PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("pl.aprilapps.easyphotopicker.last_video").remove("pl.aprilapps.easyphotopicker.video_uri").apply();

									}
									catch (Exception e1) {
										e1.printStackTrace();
										ImagePickerHelper.clearTempFiles(activity);
									}

								}
								else if (ImagePickerHelper.isCameraResult(data)) {
									ImagePickerHelper.handleCameraResult(activity, callback);

								}
								else {
									ImagePickerHelper.handlePickerResult(data, activity, callback);

								}
							}
						}
					}

				}
				else if (code == 2924) {
					ImagePickerHelper.clearTempFiles(activity);

				}
				else if (code == 4972) {
					ImagePickerHelper.clearTempFiles(activity);

				}
				else {
					ImagePickerHelper.clearTempFiles(activity);
				}
			}

		}

	}
}
