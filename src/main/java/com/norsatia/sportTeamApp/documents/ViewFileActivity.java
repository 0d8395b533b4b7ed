/*
 * Shows one file passed in through the launching Intent. Images are drawn in a zoomable photo
 * view; other files are loaded into a WebView through an online viewer URL, except CSV files,
 * which go straight to attendToOpenFile. onFirstResume reads the extras, styles the screen for
 * image or document mode and calls updateUI if the file exists. The settings icon opens a popup
 * whose items route to save, share or open actions. onStoragePermissionGranted passes the file
 * with the mimeType and openAction fields set earlier to openOrShareFile, and tapping an image
 * toggles the top and bottom bars.
 */
package com.norsatia.sportTeamApp.documents;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.photoview.PhotoView;
import com.norsatia.sportTeamApp.view.TopPopup;

import java.io.File;
import java.util.ArrayList;

public class ViewFileActivity extends BaseActivity   {

    /**
     * Set by updateUI from the file extension for non-image files. It stays empty for images and
     * is passed to openOrShareFile.
     */
    String mimeType ="";
    /**
     * Set to 0 by the Open In item and for CSV files, and to 1 by Share File; handed to
     * openOrShareFile in onStoragePermissionGranted.
     */
    int openAction;

    @BindView(R.id.rlyt_background)
    RelativeLayout backgroundRl;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRl;
    @BindView(R.id.rlyt_bottom)
    RelativeLayout bottomRl;

    @BindView(R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.iv_setting)
    ImageView settingIv;
    @BindView(R.id.tv_file_description)
    TextView descriptionTv;
    @BindView(R.id.tv_file_name)
    TextView fileNameTv;

    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.llyt_webview)
    LinearLayout webviewLy;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.donut_progress)
    DonutProgress progressBar;


    File file;
    private String fileName;
    private String fileDescription;
    private String filePath;
    private boolean isImage;

    /**
     * True while the bars are visible. A photo tap flips it before updateMenuBar animates to the
     * new state.
     */
    boolean isMenuShown = true;
    protected final int initialMode = 0;

    private TopPopup topPopup;
    /**
     * Raw list of popup labels. getItemsName fills it once, and onItemClick indexes it by the
     * clicked position.
     */
    ArrayList menuItems = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_file;
    }

    /**
     * Builds the labels only when the list is empty, so repeated calls from setPopup reuse the
     * same two entries instead of appending duplicates. The second entry depends on isImage at the
     * first call.
     */
    private ArrayList<String> getItemsName() {
        if (menuItems.size() == 0) {
            if (isImage) {
                menuItems.add(getString(R.string.common_open_in_dots));
                menuItems.add(getString(R.string.common_save_image));
            } else {
                menuItems.add(getString(R.string.common_open_in_dots));
                menuItems.add(getString(R.string.common_share_file));
            }
        }

        return menuItems;
    }

    private void openInGoogleDoc(){
        String url = "http://docs.google.com/gview?embedded=true&url=";
        Uri uri = Uri.fromFile(file);
        webview.loadUrl(url + uri);
    }

    /**
     * Same pattern as openInGoogleDoc with a different viewer address; used for every non-image
     * type other than csv, txt and pdf.
     */
    private void openInOfficeDoc(){
        String url = "http://view.officeapps.live.com/op/view.aspx?src=";
        Uri uri = Uri.fromFile(file);
        webview.loadUrl(url + uri);
    }

    /**
     * Creates a new popup sized to the screen each time the settings icon is tapped; the int
     * argument is passed to TopPopup unchanged.
     */
    private void setPopup(int edit) {
        topPopup = new TopPopup(this, LocalApplication.getInstance().screenWidth, LocalApplication.getInstance().screenHeight, onItemClickListener, getItemsName(), edit);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            topPopup.dismiss();
            // Looks up the label at the clicked position and branches on its text. For images,
            // Open In shares the bitmap; for other files it opens the file with openAction 0.
            switch ((String) menuItems.get(arg2)) {
                case "Open In...":
                    if (isImage) {
                        shareImageAfterPermission();
                    } else {
                        openAction = 0;
                        attendToOpenFile();
                    }
                    break;
                case "Save Image":
                    saveImageAfterPermission();
                    break;
                case "Share File":
                    openAction = 1;
                    attendToOpenFile();
                    break;
            }

        }
    };



    // Slides the top and bottom bars in or out vertically
    private void updateMenuBar() {
        float topFromYDelta, topToYDelta, bottomFromYDelta, bottomToYDelta;

        // When showing, the bars start 1000 px off screen (top above, bottom below) and slide to
        // their laid-out position; hiding runs the same path in reverse.
        if (isMenuShown) {
            topFromYDelta = -1000;
            topToYDelta = 0;
            bottomFromYDelta = 1000;
            bottomToYDelta = 0;
        } else {
            topFromYDelta = 0;
            topToYDelta = -1000;
            bottomFromYDelta = 0;
            bottomToYDelta = 1000;
        }
        Animation topAnim = new TranslateAnimation(
                0, 0,
                topFromYDelta, topToYDelta);
        topAnim.setDuration(300);
        // setFillAfter keeps each bar at its end position after the 300 ms animation; without it
        // the bars would snap back to where they are laid out.
        topAnim.setFillAfter(true);
        topRl.startAnimation(topAnim);

        Animation bottomAnim = new TranslateAnimation(
                0, 0,
                bottomFromYDelta, bottomToYDelta);
        bottomAnim.setDuration(300);
        bottomAnim.setFillAfter(true);
        bottomRl.startAnimation(bottomAnim);

    }

    private void updateUI() {

        // The progress indicator is hidden before rendering, whether or not the bitmap later
        // decodes.
        progressBar.setVisibility(View.GONE);

        if(isImage){
            Log.i(TAG,"show image");
            Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(file);
            if(bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Images at least half the screen width or height are scaled to fit; smaller ones
                // are centred at their own size. For example, on a 1080x1920 screen a 600x400
                // bitmap is fitted because 600 >= 540, while a 500x900 bitmap is centred.
                if((bitmapWidth >= LocalApplication.getInstance().screenWidth * 0.5) ||
                        (bitmapHeight >= LocalApplication.getInstance().screenHeight * 0.5)){
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                }
                photoView.setImageBitmap(bitmap);
            }
        } else {
            Log.i(TAG,"show file in webview");
            // Takes the text after the last dot, lower-cased, so report.PDF gives pdf. With no
            // dot, lastIndexOf returns -1 and the whole name is used.
            String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
            if (end.contains("ppt"))
                mimeType = "application/vnd.ms-powerpoint";
            else if (end.contains("xls"))
                mimeType = "application/vnd.ms-excel";
            else if (end.contains("doc"))
                mimeType = "application/msword";
            else if (end.contains("pdf"))
                mimeType = "application/pdf";
            else if (end.contains("chm"))
                mimeType = "application/x-chm";
            else if (end.contains("txt"))
                mimeType = "text/plain";
            else if (end.contains("csv"))
                mimeType = "text/csv";
            else
                mimeType = "*/*";
            Log.d(TAG,"type "+mimeType+", end "+end);
            // Zoom, JavaScript and file access are switched on before loading. The plain
            // WebViewClient keeps navigation inside this WebView instead of handing links to a
            // browser.
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setAllowFileAccess(true);
            webview.setWebViewClient(new WebViewClient());
            // CSV is not rendered here and goes to attendToOpenFile with openAction 0; txt and pdf
            // use the Google viewer, and everything else uses the Office viewer.
            if(end.contains("csv")){
                openAction = 0;
                attendToOpenFile();
            }else if(end.contains("txt") || end.contains("pdf")){
                openInGoogleDoc();
            }else {
                openInOfficeDoc();
            }
        }
    }

    @Override
    protected void onFirstResume() {

        // Extras are read as serializable values and cast to String. filePath must be present
        // because new File(null) throws.
        fileName = (String) getIntent().getSerializableExtra("fileName");
        fileDescription = (String) getIntent().getSerializableExtra("fileDescription");
        filePath = (String) getIntent().getSerializableExtra("filePath");
        isImage = getIntent().getBooleanExtra("isImage",false);

        descriptionTv.setText(fileDescription);
        fileNameTv.setText(fileName);
        file = new File(filePath);

        Log.i(TAG,"file = " + file);
        // Image mode switches to a black background with gradient bars, white text and light
        // icons, and hides the WebView container; document mode hides the photo view instead.
        if(isImage) {
            backgroundRl.setBackgroundColor(Color.BLACK);
            topRl.setBackgroundResource(R.drawable.gradient_bottom_to_top);
            descriptionTv.setTextColor(Color.WHITE);
            fileNameTv.setTextColor(Color.WHITE);
            closeIv.setImageResource(R.mipmap.close);
            bottomRl.setBackgroundResource(R.drawable.gradient_top_to_bottom);
            settingIv.setImageResource(R.mipmap.more);

            webviewLy.setVisibility(View.GONE);

        } else {
            photoView.setVisibility(View.GONE);
        }

        // If the file is missing, nothing is rendered and the progress indicator stays visible,
        // because only updateUI hides it.
        if (file.exists()) updateUI();


    }


    @Override
    protected void saveImageAfterPermission() {

        // Saves only when a bitmap can be decoded from the file; topRl is passed along to
        // saveToGallery.
        Bitmap downloadedImage = DownloadImageManager.getInstance().getBitmap(file);
        if (downloadedImage != null) saveToGallery(file, fileName, topRl);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 shows a download-complete alert regardless of resultCode, and the
        // superclass still receives the result afterwards.
        if(requestCode == 0){
            showAlertDialog(null, getString(R.string.email_attachment_download_complete),new String[]{getString(R.string.common_ok),}, true, true, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStoragePermissionGranted() {
        openOrShareFile(file,fileName,mimeType,openAction);
    }

    @OnClick({R.id.iv_close, R.id.iv_setting, R.id.photoView})
    public void onClick(View view) {
        // The settings icon rebuilds the popup and anchors it to the icon. A tap on the photo
        // toggles the bars only in image mode.
        switch (view.getId()) {
            case R.id.iv_close:
                goBack();
                break;
            case R.id.iv_setting:
                setPopup(4);
                topPopup.show(settingIv);
                break;
            case R.id.photoView:
                if(isImage) {
                    Log.i(TAG,"single touch");
                    isMenuShown = !isMenuShown;
                    updateMenuBar();
                }
                break;


        }
    }

    @Override
    protected void shareImageAfterPermission() {
        // Shares the decoded bitmap under the file name and does nothing if the file cannot be
        // decoded.
        Bitmap downloadedImage = DownloadImageManager.getInstance().getBitmap(file);
        if (downloadedImage != null) shareImage(downloadedImage,fileName);
    }




}
