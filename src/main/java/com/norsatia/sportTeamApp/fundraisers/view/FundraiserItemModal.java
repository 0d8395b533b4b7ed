/*
 * Runs a full-screen form for adding or editing one fundraiser item. onViewCreated either starts a
 * new FundraiserItemBean for the given index or fills the fields from an existing bean, and the
 * continue button validates the fields, copies them into the bean and hands it to the listener.
 * Tapping the image area opens a bottom sheet with camera and gallery choices. Each choice checks
 * runtime permissions, launches its source and then crops the image to a square with UCrop. The
 * crop result arrives in onActivityResult, where processCroppedImage re-encodes the file and
 * stores it on the bean as Base64 together with a file name built from itemIndex.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.FundraiserItemBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class FundraiserItemModal extends DialogFragment {

    @BindView(R.id.et_item_name)
    EditText et_item_name;
    @BindView(R.id.et_item_description)
    EditText et_item_description;
    @BindView(R.id.et_available_count)
    EditText et_available_count;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_item_price)
    EditText et_item_price;
    @BindView(R.id.image_name_label)
    EditText et_image_name_label;
    @BindView(R.id.currency_symbol_tv)
    TextView currency_symbol_tv;
    FundraiserItemBean itemBean;
    /**
     * Goes into the image file name fundraiser_item_<index>.png and becomes the index of a new
     * bean. For example, index 2 gives fundraiser_item_2.png.
     */
    int itemIndex;
    private FundraiserItemModalListener listener;
    private Context context;
    BottomSheetDialog photoChooserDialog;
    private TeamBean teamBean;
    /**
     * Same value as Activity.RESULT_OK. It is compared with the result codes from the launchers
     * and from the crop.
     */
    public static final int RESULT_OK = -1;
    ActivityResultLauncher gallery_activityResultLauncher;
    ActivityResultLauncher camera_activityResultLauncher;
    ActivityResultLauncher permissionResultLauncherGallery;
    ActivityResultLauncher permissionResultLauncherCamera;
    /**
     * Absolute path of the temp file handed to the camera. createImageFile sets it before launch,
     * and the camera callback reads it back.
     */
    String cameraImagePath;

    public interface FundraiserItemModalListener {
        public void continueClicked(FundraiserItemBean itemBean);
    }

    public FundraiserItemModal(@NonNull Context context,
                               FundraiserItemModalListener listener, FundraiserItemBean itemBean, TeamBean teamBean, int index) {
        this.context = context;
        this.listener = listener;
        this.itemBean = itemBean;
        this.teamBean = teamBean;
        this.itemIndex = index;
        // All four launchers are registered in the constructor because registerForActivityResult
        // must be called before the fragment is started. Registering later, for example from a
        // click, throws.
        gallery_activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == FundraiserItemModal.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Uri source = data.getData();
                                // The picked image is cropped into the cache image folder under
                                // the item's fixed name, so a later pick for the same index
                                // overwrites the earlier crop.
                                String uriString = "fundraiser_item_" + itemIndex + ".png";
                                File croppedFile = new File(Global.getInstance().getCacheImagePath(), uriString);
                                Uri dest = Uri.fromFile(croppedFile);
                                Log.e("test", "testing");
                                if (source != null && dest != null) {
                                    cropImage(source, dest);
                                }
                            }
                        }
                    }
                });
        camera_activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == FundraiserItemModal.RESULT_OK) {
                            Intent data = result.getData();
                            // The camera wrote its photo to the file passed as EXTRA_OUTPUT, so
                            // the source is taken from cameraImagePath rather than from the result
                            // intent.
                            Uri source = Uri.fromFile(new File(cameraImagePath));
                            String uriString = "fundraiser_item_" + itemIndex + ".png";
                            File croppedFile = new File(Global.getInstance().getCacheImagePath(), uriString);
                            Uri dest = Uri.fromFile(croppedFile);
                            if (source != null && dest != null) {
                                cropImage(source, dest);
                            }
                        }
                    }
                });
        permissionResultLauncherGallery = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                Log.e("activityResultLauncher", "" + result.toString());
                // Computes the AND of every returned grant, so any denial leaves the flag false
                // and nothing is launched. For example, {CAMERA=true, READ_MEDIA_IMAGES=false}
                // gives false, and an empty map keeps it true.
                Boolean isAllGranted = true;
                for (Boolean isGranted : result.values()) {
                    isAllGranted = isAllGranted && isGranted;
                }
                if (isAllGranted) {
                    selectFromGallery();
                    photoChooserDialog.dismiss();
                }
            }
        });
        permissionResultLauncherCamera = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                Log.e("activityResultLauncher", "" + result.toString());
                Boolean isAllGranted = true;
                for (Boolean isGranted : result.values()) {
                    isAllGranted = isAllGranted && isGranted;
                }
                if (isAllGranted) {
                    takePhoto();
                    photoChooserDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.btn_close, R.id.btn_continue, R.id.image_rlyt, R.id.iv_close, R.id.image_name_label})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the file-name label and the image area open the photo chooser.
            case R.id.image_name_label:
            case R.id.image_rlyt:
                this.uploadImage();
                break;
            case R.id.btn_continue:
                this.updateItem();
                break;
            case R.id.btn_close:
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fundraiser_item_modal, container, false);
        // Back presses and outside taps don't close the form. Only the close views or a successful
        // continue dismiss it.
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("");
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The size is applied again after super.onStart(), which shows the dialog, so the
            // window is full screen once it is visible.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // teamBean must be non-null here, because its currency symbol labels the price field.
        this.currency_symbol_tv.setText(this.teamBean.getCurrencySymbol());
        // A null bean means add mode. A fresh bean carrying this index is created, so updateItem
        // always has a bean to fill.
        if (this.itemBean == null) {
            this.itemBean = new FundraiserItemBean();
            this.itemBean.setIndex(this.itemIndex);
            this.btn_continue.setText(context.getString(R.string.fundraiser_add_item));
            this.title_tv.setText(context.getString(R.string.fundraiser_new_item));
        } else {
            this.title_tv.setText(context.getString(R.string.fundraiser_edit_item));
            this.btn_continue.setText(context.getString(R.string.fundraiser_update));
            this.et_item_name.setText(this.itemBean.getName());
            this.et_item_description.setText(this.itemBean.getItemDescription());
            // Locale.US always writes a dot as the decimal separator. For example, 5.5 shows as
            // 5.50, the format that Float.parseFloat and the price pattern expect.
            this.et_item_price.setText(String.format(Locale.US, "%.2f", this.itemBean.getPrice()));
            this.et_available_count.setText(this.itemBean.getAvailableCount());
            this.et_image_name_label.setText(this.itemBean.getImageFileName());
        }
    }

    // begin gallery stuff

    InputFilter priceInputFilter = new InputFilter() {
        // Matches digits, at most one dot and at most two digits after it. An empty string and a
        // lone dot also match.
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit by putting the typed source in place
            // of dest between dstart and dend. For example, typing 5 after 12.34 gives 12.345,
            // which fails the pattern and is dropped by returning an empty string.
            String newInput = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());

            if (!pattern.matcher(newInput).matches()) {
                return "";
            }
            return null; // Accept the change
        }
    };

    public void selectFromGallery() {
        // The picked image's URI comes back in the result intent's data, which the gallery
        // launcher handles.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery_activityResultLauncher.launch(intent);
    }

    private File createImageFile() throws IOException {
        String fileName = "photo_capture_";
        String suffix = ".jpg";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique number between the prefix and suffix, so each capture gets
        // its own file in the app's external Pictures folder.
        File imageFile = File.createTempFile(fileName, suffix, storageDir);
        cameraImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    public void showMessage(String message) {
        Dialog dialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewUpdate = inflater.inflate(R.layout.dialog_warning_alert_layout, null);
        TextView messageView = viewUpdate.findViewById(R.id.dialog_content_tv);
        TextView titleTV = viewUpdate.findViewById(R.id.dialog_title_tv);
        Button ok_btn = viewUpdate.findViewById(R.id.dialog_ok_btn);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        titleTV.setVisibility(View.GONE);
        messageView.setText(message);
        ok_btn.setText(context.getString(R.string.common_ok));
        ok_btn.setOnClickListener(onClickListener);
        dialog.setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) above also turns cancelable on. This later call turns it
        // off again, so only the OK button closes the message.
        dialog.setCancelable(false);
        dialog.setContentView(viewUpdate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 150 pixels. For example, a 1080-pixel screen gives
        // 930.
        params.width = LocalApplication.getInstance().screenWidth - 150;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
    }

    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can handle the capture intent, nothing is launched.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("openCamera", ex.toString());
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.norsatia.sportTeamApp",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                camera_activityResultLauncher.launch(takePictureIntent);
            }
        }
    }

    public void checkCameraPermissions() {
        // API 33 and later needs READ_MEDIA_IMAGES and CAMERA. API 23 to 32 needs both external
        // storage permissions and CAMERA. Below 23 permissions are granted at install, so the
        // photo is taken at once. When a permission is missing, the request's callback calls
        // takePhoto only if every one is granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if ((this.context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) &&
                    (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                takePhoto();
                this.photoChooserDialog.dismiss();
            } else {
                this.permissionResultLauncherCamera.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA});
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if ((context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                Log.i("permission", "granted");
                takePhoto();
                this.photoChooserDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                this.permissionResultLauncherCamera.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        } else {
            Log.i("Build.VERSION.SDK_INT", "<23");
            takePhoto();
            this.photoChooserDialog.dismiss();
        }
    }

    public void checkGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Only one permission is checked: READ_MEDIA_IMAGES from API 33, and
            // WRITE_EXTERNAL_STORAGE from 23 to 32.
            String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if ((context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
                Log.i("permission", "granted");
                this.selectFromGallery();
                this.photoChooserDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                this.permissionResultLauncherGallery.launch(new String[]{permission});
            }
        } else {
            Log.i("Build.VERSION.SDK_INT", "<23");
            this.selectFromGallery();
            this.photoChooserDialog.dismiss();
        }
    }

    /**
     * Runs after a successful crop. It gets the bitmap for the cropped file's name from
     * DownloadImageManager. Only when the cropped file exists does it re-encode the bitmap as PNG,
     * write those bytes back over the file and store the same bytes on the bean as Base64 along
     * with the file name.
     */
    private void processCroppedImage() {
        String uriString = "fundraiser_item_" + itemIndex + ".png";
        File croppedFile = new File(Global.getInstance().getCacheImagePath(), uriString);
        String croppedImageFilePath = croppedFile.getAbsolutePath();
        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(uriString);
        if (croppedFile.exists()) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                FileOutputStream fos = new FileOutputStream(croppedFile);
                fos.write(outputStream.toByteArray());
                fos.close();
                // Base64.DEFAULT wraps the encoded text with line breaks, so whoever reads the
                // image string receives wrapped Base64.
                String encodedImage = Base64.encodeToString(outputStream.toByteArray(),
                        Base64.DEFAULT);
                itemBean.setImageString(encodedImage);
                itemBean.setImageFileName(uriString);
                this.et_image_name_label.setText(uriString);
            } catch (OutOfMemoryError | Exception e) {
                this.showMessage(context.getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop started by cropImage with this fragment reports here, not to the result
        // launchers. On success, the file written to the crop destination is processed.
        if (resultCode == RESULT_OK && (requestCode == 69 || requestCode == 6709)) {
            this.processCroppedImage();
        }
        // This check ignores the request code. UCrop.getError reads the error carried in the
        // result intent, and its message is shown to the user.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e("FundraiserItemModal", cropError.getMessage());
            this.showMessage(cropError.getMessage());
        }
    }

    private void cropImage(Uri source, Uri dest) {
        // Forces a 1:1 crop of at most 800 by 800 pixels written to dest. Passing the fragment
        // sends the result to its onActivityResult.
        UCrop.of(source, dest)
                .withAspectRatio(1, 1).withMaxResultSize(800, 800).start(this.getActivity(), this);
    }

    /**
     * Nothing is saved unless validateForm passes. On success the bean is filled, handed to the
     * listener, and the form closes.
     */
    public void updateItem() {
        if (this.validateForm()) {
            this.itemBean.setName(this.et_item_name.getEditableText().toString().trim());
            this.itemBean.setItemDescription(this.et_item_description.getEditableText().toString().trim());
            // Text that isn't numeric is stored as an empty string. validateForm has already
            // rejected non-empty, non-numeric counts, so in practice this maps an empty field to
            // an empty string.
            String availableCount = Global.isNumeric(this.et_available_count.getEditableText().toString().trim()) ? this.et_available_count.getEditableText().toString().trim() : "";
            this.itemBean.setAvailableCount(availableCount);
            // The price is parsed only after validateForm has accepted it through
            // Global.isValidFloat.
            float price = Float.parseFloat(this.et_item_price.getEditableText().toString().trim());
            this.itemBean.setPrice(price);
            this.listener.continueClicked(this.itemBean);
            this.dismiss();
        }
    }

    public void uploadImage() {
        // A new sheet is built on each tap and stored in photoChooserDialog, which the permission
        // paths also dismiss.
        this.photoChooserDialog = new BottomSheetDialog(this.context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View viewUpdate = inflater.inflate(R.layout.dialog_choose_photo_layout, null);
        TextView takePhotoTV = viewUpdate.findViewById(R.id.tv_take_photo);
        TextView photoAlbumTV = viewUpdate.findViewById(R.id.tv_photo_album);
        TextView clearTV = viewUpdate.findViewById(R.id.tv_clear_photo);
        TextView cancelTV = viewUpdate.findViewById(R.id.tv_cancel);
        View view_clear_photo = viewUpdate.findViewById(R.id.view_clear_photo);
        // The clear option and its divider are hidden, leaving camera, album and cancel.
        clearTV.setVisibility(View.GONE);
        view_clear_photo.setVisibility(View.GONE);
        takePhotoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here as well as in the permission path closes the sheet even while a
                // permission request is still pending.
                checkCameraPermissions();
                photoChooserDialog.dismiss();
            }
        });
        photoAlbumTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGalleryPermissions();
                photoChooserDialog.dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooserDialog.dismiss();
            }
        });
        this.photoChooserDialog.setContentView(viewUpdate);
        this.photoChooserDialog.show();
    }

    /**
     * Checks name, description, price and available count in that order and stops at the first
     * failure. The failing field gets a red border and a message, and the fields before it are
     * reset to grey. For example, a filled name with an empty description turns the description
     * red and never checks price or count. A price of 0 or 0.00 gets the price error, and text
     * that isn't a valid float gets the invalid-price error.
     */
    public boolean validateForm() {
        boolean retVal = true;
        String item_name = this.et_item_name.getEditableText().toString().trim();
        if (item_name.isEmpty()) {
            this.showMessage(this.context.getString(R.string.fundraiser_name_error_message));
            this.et_item_name.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            this.et_item_name.setBackgroundResource(R.drawable.border_grey_white_background);
            String description = this.et_item_description.getEditableText().toString().trim();
            if (description.isEmpty()) {
                this.showMessage(this.context.getString(R.string.fundraiser_item_description_error_message));
                this.et_item_description.setBackgroundResource(R.drawable.border_red_white_background);
                return false;
            } else {
                this.et_item_description.setBackgroundResource(R.drawable.border_grey_white_background);
                String item_price = this.et_item_price.getEditableText().toString().trim();
                // Float.parseFloat only runs after isValidFloat, so text that is not a number
                // reaches the invalid-price message below.
                if (item_price.isEmpty() || (Global.isValidFloat(item_price) && Float.parseFloat(item_price) == 0)) {
                    this.showMessage(this.context.getString(R.string.fundraiser_item_price_error_message));
                    this.et_item_price.setBackgroundResource(R.drawable.border_red_white_background);
                    return false;
                } else {
                    this.et_item_price.setBackgroundResource(R.drawable.border_grey_white_background);
                    if (!Global.isValidFloat(item_price)) {
                        this.showMessage(context.getString(R.string.fundraiser_invalid_price_error_message));
                        this.et_item_price.setBackgroundResource(R.drawable.border_red_white_background);
                        return false;
                    } else {
                        this.et_item_price.setBackgroundResource(R.drawable.border_grey_white_background);
                        String availableCount = this.et_available_count.getEditableText().toString().trim();
                        // Available count is optional. An empty field passes, and anything else
                        // must satisfy Global.isNumeric.
                        if (!availableCount.isEmpty()) {
                            if (!Global.isNumeric(availableCount)) {
                                showMessage(this.context.getString(R.string.fundraiser_invalid_available_count_error_message));
                                this.et_available_count.setBackgroundResource(R.drawable.border_red_white_background);
                                return false;
                            } else {
                                this.et_available_count.setBackgroundResource(R.drawable.border_grey_white_background);
                            }
                        } else {
                            this.et_available_count.setBackgroundResource(R.drawable.border_grey_white_background);
                        }
                    }
                }
            }
        }
        return retVal;
    }

}
