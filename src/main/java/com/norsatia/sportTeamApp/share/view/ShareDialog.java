/*
 * Dialog that lets the user pick a media template, has the server render a share image for it, and
 * hands that image to the system share chooser. showDialog must run first: it creates the
 * ShareModelImpl, binds the views and stores the caller's params map; getTemplates then fills the
 * list, and updateView shows the first preview. A tap on share runs shareClicked, which reuses or
 * requests a ShareMediaBean. shareImage then downloads the bitmap, getLocalBitmapUri writes it to
 * the cache, and openShareIntent starts the chooser. An IMAGE_SHARED notification later deletes
 * the file, records the share and closes the dialog.
 */
package com.norsatia.sportTeamApp.share.view;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.MediaTemplateBean;
import com.norsatia.sportTeamApp.bean.ShareMediaBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.service.ShareBroadcastReceiver;
import com.norsatia.sportTeamApp.share.adapter.TemplateListAdapter;
import com.norsatia.sportTeamApp.share.model.OnShareListener;
import com.norsatia.sportTeamApp.share.model.ShareModelImpl;
import com.norsatia.sportTeamApp.share.model.ShareListenerNotifier;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog implements NotificationCenter.Notifiable {
    /**
     * Created in showDialog; getTemplates, shareClicked and onNotification use it, so they depend
     * on showDialog having run.
     */
    ShareModelImpl shareModel;
    @BindView(R.id.preview_iv) ImageView previewIv;
    @BindView(R.id.loading_layout) RelativeLayout loadingLayout;
    @BindView(R.id.options_layout) LinearLayout optionsLayout;
    @BindView(R.id.rv_templates) RecyclerView templatesRV;
    @BindView(R.id.button_view) RelativeLayout buttonView;
    @BindView(R.id.share_btn) Button shareBtn;

    /**
     * Null until the template request succeeds, which includes the moment showDialog hands it to
     * the adapter; getTemplates then replaces it with the parsed list.
     */
    public List<MediaTemplateBean> mediaTemplateBeanList;
    /**
     * The last image the server rendered. shareClicked reuses it while its template id matches the
     * selection, and onNotification clears it after a share.
     */
    public ShareMediaBean shareMediaBean = null;
    /**
     * Set to the first template by updateView and changed by setTemplate; shareClicked and
     * openShareIntent read its id.
     */
    public MediaTemplateBean selectedMediaTemplate = null;
    TemplateListAdapter templateAdapter;
/**
 * This is the very map the caller passed to showDialog, not a copy. shareClicked and
 * openShareIntent add media_template_id, share_url, destination and shareUri to it, so the caller
 * sees those keys and they persist between shares.
 */
private HashMap<String, String> templateMap;

    private Context context;
    /**
     * Content Uri of the PNG last written for sharing, kept so that onNotification can remove the
     * file.
     */
    Uri shareUri = null;

    private Window window = null;

/**
 * Builds a cache file name from template_action, model_id and the current time in milliseconds.
 * Example: "match", "42" and 1700000000000 give "match_42_1700000000000.png"; a missing key is
 * written as "null".
 */
public String generateImageName() {
     return (String)this.templateMap.get("template_action") + "_" + (String)this.templateMap.get("model_id") + "_" + System.currentTimeMillis() + ".png";
}

    /**
     * Both constructors register for IMAGE_SHARED, so an instance that is never dismissed stays
     * registered with the NotificationCenter singleton.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);
        this.context = context;

        // Registered at construction and removed in dismiss.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.IMAGE_SHARED, this);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.IMAGE_SHARED, this);
    }

    @Override
    public void dismiss() {
        // A dismissed dialog records no later share (otherwise each earlier dialog would record it again).
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.IMAGE_SHARED, this);
        super.dismiss();
    }

    /**
     * Both close controls go through this.dismiss, so closing also unregisters the observer.
     */
    @OnClick({R.id.btn_close, R.id.iv_close, R.id.share_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.share_btn:
                this.shareClicked();
                break;
        }
    }

    /**
     * Runs when IMAGE_SHARED is posted: it removes the written image, forgets the rendered one,
     * records the share using the notification's info map, and closes the dialog without waiting
     * for the record request.
     */
    @Override
    public void onNotification(NotificationCenter.Notification n) {

        switch (n.getId()) {
            case IMAGE_SHARED:
                if(shareUri != null){
                    // Tries to delete the file named by the Uri's path, then clears shareUri
                    // whatever delete returns.
                    File file = new File(shareUri.getPath());
                    file.delete();
                    shareUri = null;
                }
                // Clearing the cached bean forces the next shareClicked to request a fresh image.
                shareMediaBean = null;
                Global.getInstance().promptForReviewType = "sharing";
                // Unchecked cast: the info object must be a HashMap of strings that carries the
                // keys recordShare reads.
                HashMap<String, String> params = (HashMap<String, String>) n.getInfo();
                // Every callback only forwards to the empty notifier hooks, so neither outcome of
                // the record request changes the dialog.
                shareModel.recordShare(params, new OnShareListener() {
                    @Override
                    public void onSuccess(ShareMediaBean shareBean) {
                        ShareListenerNotifier.notifySuccessWithMedia(this, shareBean);
                    }
                    @Override
                    public void onSuccess(List<MediaTemplateBean> templateBeans) {
                        ShareListenerNotifier.notifySuccessWithTemplates(this, templateBeans);
                    }
                    @Override
                    public void onSuccess() {
                        ShareListenerNotifier.notifySuccess(this);
                    }
                    @Override
                    public void onFailure(String message) {
                        ShareListenerNotifier.notifyFailure(this, message);
                    }
                    @Override
                    public void onFailureException(String message) {
                        ShareListenerNotifier.notifyFailureException(this, message);
                    }
                });
                this.dismiss();
                break;
            default:
                break;
        }
    }


/**
 * Writes the bitmap as a PNG into an "images" folder of the app cache, then passes its
 * FileProvider Uri on to openShareIntent.
 */
public void getLocalBitmapUri(Bitmap bmp) {
     File path = new File(this.context.getCacheDir(), "images");
     String fname = generateImageName();
     try {
          // mkdirs returns false without error when the folder already exists, so repeated shares
          // reuse it.
          path.mkdirs();
          File file = new File(path, fname);
          FileOutputStream out = new FileOutputStream(file);
          // PNG is lossless, so the quality argument of 100 does not change the output.
          bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
          out.flush();
          out.close();
          // The authority string must match a FileProvider declared for the app, and the file must
          // lie in a path that provider exposes, or getUriForFile throws IllegalArgumentException.
          Uri bmpUri = FileProvider.getUriForFile(this.context, "com.norsatia.sportTeamApp", file);
          this.openShareIntent(bmpUri);
     } catch (IOException e) {
          Global.getInstance().showMessage(context, this.context.getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
     }
}

/**
 * Stores the Uri, adds the share details to templateMap, and opens the chooser with a callback
 * broadcast to ShareBroadcastReceiver.
 */
public void openShareIntent(Uri bmpUri) {
     this.loadingLayout.setVisibility(View.GONE);
     this.shareUri = bmpUri;
    Intent broadcast = new Intent(this.context, ShareBroadcastReceiver.class);
    HashMap<String, String> map = templateMap;
    map.put("media_template_id", selectedMediaTemplate.getId());
    map.put("share_url", shareMediaBean.getImageUrl());
    map.put("destination", "unknown");
    map.put("shareUri", bmpUri.toString());
    // HashMap is Serializable, so the whole map travels as one extra named templateData.
    broadcast.putExtra("templateData", map);

    // Request code 100 with FLAG_CANCEL_CURRENT cancels any earlier pending broadcast that has the
    // same code, so only the latest map is delivered; FLAG_IMMUTABLE keeps the sender from
    // changing that intent.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 100, broadcast, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
    // Lets whichever app is chosen read the content Uri.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
     // The chooser fires the IntentSender after the user picks a target, which sends the broadcast
     // carrying templateData.
     this.context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.common_share_to_social_media), pendingIntent.getIntentSender()));
    }

    /**
     * Selects the template at index, marks only that entry selected, redraws the list and loads
     * its preview. Example: index 2 of four templates leaves entries 0, 1 and 3 unselected.
     */
    public void setTemplate(int index) {
        selectedMediaTemplate = mediaTemplateBeanList.get(index);
        for(int i = 0; i < mediaTemplateBeanList.size(); i++) {
            if(i == index) {
                mediaTemplateBeanList.get(i).setSelected(true);
            }else{
                mediaTemplateBeanList.get(i).setSelected(false);
            }
        }
        // The loading layer stays up until the new preview has loaded.
        loadingLayout.setVisibility(View.VISIBLE);
        templateAdapter.refreshDatas(mediaTemplateBeanList, false);
        Picasso.get().load(selectedMediaTemplate.getPreviewUrl()).into(previewIv, new Callback() {
            @Override
            public void onSuccess() {
                loadingLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Reuses the cached image when its template id equals the selected one, ignoring case;
     * otherwise it asks the server for a new one. It needs selectedMediaTemplate, which is set
     * once templates have loaded.
     */
    public void shareClicked() {
        if(shareMediaBean != null && shareMediaBean.getMediaTemplateId().equalsIgnoreCase(selectedMediaTemplate.getId())) {
            this.shareImage();
        }else {
            // The template id is written into the shared templateMap, so it stays there for later
            // requests and for openShareIntent.
            HashMap<String, String> map = this.templateMap;
            loadingLayout.setVisibility(View.VISIBLE);
            map.put("media_template_id", selectedMediaTemplate.getId());
            shareModel.generateShareImage(map,  new OnShareListener() {
                @Override
                public void onSuccess(ShareMediaBean shareBean) {
                    ShareListenerNotifier.notifySuccessWithMedia(this, shareBean);
                    // Caching the bean before shareImage lets a second tap on the same template
                    // skip the request.
                    shareMediaBean = shareBean;
                    shareImage();
                }
                @Override
                public void onSuccess(List<MediaTemplateBean> templateBeans) {
                    ShareListenerNotifier.notifySuccessWithTemplates(this, templateBeans);
                }
                @Override
                public void onSuccess() {
                    ShareListenerNotifier.notifySuccess(this);
                }
                @Override
                public void onFailure(String message) {
                    // Both failure forms hide the loading layer and show an alert whose OK closes
                    // the whole dialog.
                    ShareListenerNotifier.notifyFailure(this, message);
                    loadingLayout.setVisibility(View.GONE);
                    showErrorMessage(message);
                }
                @Override
                public void onFailureException(String message) {
                    ShareListenerNotifier.notifyFailureException(this, message);
                    loadingLayout.setVisibility(View.GONE);
                    showErrorMessage(message);
                }
            });
        }
    }

    /**
     * Sets up and shows the dialog for the given params, then starts loading templates; call this
     * before any other method of the flow.
     */
    public void showDialog(final HashMap<String, String> params) {
        shareModel = new ShareModelImpl();

        LayoutInflater inflater = this.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.share_modal_dialog, null);
        // The content view must be set before ButterKnife.bind, which looks the views up inside
        // rootView.
        this.setContentView(rootView);
        ButterKnife.bind(this, rootView);
        this.templateMap = params;
        setCanceledOnTouchOutside(true);
        setTitle("");
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Coming after setCanceledOnTouchOutside(true), this makes the dialog non-cancelable, so
        // back presses and outside touches do not close it; only the close controls, an error
        // alert's OK, or IMAGE_SHARED do.
        setCancelable(false);
        show();
        // Only the loading layer is visible until a preview loads.
        optionsLayout.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        templatesRV.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // The adapter starts with the field's current list, which is null before the first
        // template response; a tap on an item calls setTemplate with that item's position.
        templateAdapter = new TemplateListAdapter(context, mediaTemplateBeanList, R.layout.template_item, (view, index) -> setTemplate(index));
        templatesRV.setAdapter(templateAdapter);

        this.getTemplates();
    }

    /**
     * The alert's OK also dismisses this share dialog, so any failure shown here ends the share
     * flow.
     */
    public void showErrorMessage(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this.context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(this.context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        builder.show();
    }

    /**
     * Selects the first template and loads its preview; the template strip is shown only when
     * there are at least two choices. It relies on a non-empty list, which
     * ShareModelImpl.getTemplates guarantees before calling onSuccess.
     */
    public void updateView() {

        selectedMediaTemplate = mediaTemplateBeanList.get(0);
        if(mediaTemplateBeanList.size() > 1) {
            selectedMediaTemplate.setSelected(true);
            // Stores back the same object, so the list is unchanged apart from the selected flag.
            mediaTemplateBeanList.set(0, selectedMediaTemplate);
            templateAdapter.refreshDatas(mediaTemplateBeanList, false);

            Picasso.get().load(selectedMediaTemplate.getPreviewUrl()).into(previewIv, new Callback() {
                @Override
                public void onSuccess() {
                    loadingLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError(Exception e) {
                    loadingLayout.setVisibility(View.GONE);
                    showErrorMessage(context.getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                }
            });
        }else{
            // With a single template no choice is offered, and that entry is not marked selected.
            optionsLayout.setVisibility(View.GONE);
            Picasso.get().load(selectedMediaTemplate.getPreviewUrl()).into(previewIv, new Callback() {
                @Override
                public void onSuccess() {
                    loadingLayout.setVisibility(View.GONE);
                    buttonView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError(Exception e) {
                    loadingLayout.setVisibility(View.GONE);
                    showErrorMessage(context.getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                }
            });
        }
    }

    /**
     * Requests templates with templateMap. Success replaces the list and redraws through
     * updateView, and any failure ends in an alert that closes the dialog.
     */
    public void getTemplates() {
        shareModel.getTemplates(this.templateMap,  new OnShareListener() {
            @Override
            public void onSuccess(ShareMediaBean shareBean) {
                ShareListenerNotifier.notifySuccessWithMedia(this, shareBean);
            }
            @Override
            public void onSuccess(List<MediaTemplateBean> templateBeans) {
                ShareListenerNotifier.notifySuccessWithTemplates(this, templateBeans);
                mediaTemplateBeanList = templateBeans;
                updateView();
            }
            @Override
            public void onSuccess() {
                ShareListenerNotifier.notifySuccess(this);
            }
            @Override
            public void onFailure(String message) {
                ShareListenerNotifier.notifyFailure(this, message);
                showErrorMessage(message);
            }
            @Override
            public void onFailureException(String message) {
                ShareListenerNotifier.notifyFailureException(this, message);
                showErrorMessage(message);
            }
        });
    }

    // Held here until loaded, since Picasso keeps only a weak reference to a target.
    private Target shareTarget;

    /**
     * Downloads the rendered image from shareMediaBean's URL as a bitmap; once it loads, it is
     * written out and the chooser opens. shareMediaBean must be set before this is called.
     */
    public void shareImage() {
        Picasso.get().load(shareMediaBean.getImageUrl()).into(shareTarget = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Global.getInstance().showMessage(context, context.getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
            }
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                getLocalBitmapUri(bitmap);
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }


}
