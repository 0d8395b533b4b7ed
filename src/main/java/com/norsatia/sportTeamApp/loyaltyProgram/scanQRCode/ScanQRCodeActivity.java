/*
 * Shows a team's loyalty program: the QR code and details of an active program, a message when the
 * program is inactive or not set up, and a list of player points. onFirstResume reads the team
 * from the intent, builds the points list and starts a cached load through the presenter. Swipe
 * refresh and any posted LoyaltyProgramEvent reload without the cache. Each successful load
 * replaces qrCodeBean and pointList and calls updateUI, and the scan and track buttons switch
 * panels through selectedTab. The activity is registered with EventBus from onCreate until
 * onDestroy.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.loyaltyProgram.editProgram.EditLoyaltyProgramActivity;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.model.ScanQRCodeModelImpl;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.presenter.ScanQRCodePresenter;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.view.ScanQRCodeView;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.LoyaltyProgramEvent;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.SelectProgramActivity;
import com.norsatia.sportTeamApp.util.QRCodeEncoder;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.ExpandedLinearLayoutManager;
import com.norsatia.view.GridSpacingItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanQRCodeActivity extends MvpActivity<ScanQRCodeView, ScanQRCodePresenter> implements ScanQRCodeView{
	
	/**
	 * Request codes passed to startActivityForResult when opening the image viewer, the edit
	 * screen and the program picker, in that order.
	 */
	private final int VIEW_QR_CODE = 0;
	private final int EDIT_QR_CODE = 1;
	private final int SELECT_PROGRAM = 2;

	@BindView(R.id.tv_message)
	TextView programInactiveTv;

	@BindView(R.id.bt_select_new)
	Button selectNewBt;

	@BindView(R.id.llyt_program)
	LinearLayout programLy;

	@BindView(R.id.tv_program_name)
	TextView programeNameTv;

	@BindView(R.id.tv_program_description)
	TextView programDescriptionTv;

	@BindView(R.id.tv_expire_time)
	TextView expireTimeTv;

	@BindView(R.id.tv_user_name)
	TextView userNameTv;

	@BindView(R.id.llyt_qr_code)
	LinearLayout qrCodeLy;

	@BindView(R.id.llyt_message_view)
	LinearLayout messagetViewLy;

	@BindView(R.id.tv_player_name)
	TextView playerNameTv;

	@BindView(R.id.iv_qr_code)
	ImageView qrCodeIv;

	@BindView(R.id.tv_qr_code)
	TextView qrCodeTv;

	@BindView(R.id.bt_scan)
	Button scanBt;

	@BindView(R.id.bt_track)
	Button trackBt;
	
	@BindView(R.id.llyt_points)
	LinearLayout pointsLy;
	
	@BindView(R.id.rv_player)
	RecyclerView playerRv;

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.app_bar)
	AppBarLayout appBarLayout;

	@BindView(R.id.scrollView_qr_code)
	NestedScrollView qrCodeScrollView;

	@BindView(R.id.coordinator)
	CoordinatorLayout coordinator;
	
	@BindView(R.id.tv_save)
	TextView saveTv;
	
	@BindView(R.id.llyt_admin_message_view)
	LinearLayout adminMessageView;
	
	@BindView(R.id.llyt_non_admin_message_view)
	LinearLayout nonAdminMessageView;
	
	@BindView(R.id.tv_admin_message)
	TextView adminMessageTv;
	
	@BindView(R.id.tv_non_admin_message)
	TextView nonAdminMessageTv;
	
	@BindView(R.id.tv_partner_name)
	TextView partnerNameTv;
	
	
	@BindView(R.id.tv_title)
	TextView titleTv;
	
	/**
	 * Read from the "teamBean" extra in onFirstResume. Nearly every view method checks its owner
	 * and admin flags, so none of them can run before onFirstResume has set it.
	 */
	TeamBean teamBean;
	
	/**
	 * Replaced on each successful load in onNext. updateUI, setQRCodeDetailView and the QR image
	 * click dereference it, so they need a load to have completed first.
	 */
	private QRCodeBean qrCodeBean;
	/**
	 * Set to false after the generated PNG has been written and its stream closed.
	 */
	private boolean generatingQRCode;
	
	private ExpandedLinearLayoutManager mLayoutManager;
	private PlayerPointAdapter adapter;
	
	/**
	 * 0 shows the program panel and any other value shows the points panel. The scan button sets 0
	 * and the track button sets 1.
	 */
	int selectedTab = 0;
	
	/**
	 * Starts empty so the adapter built in onFirstResume has a list. Each load replaces this
	 * reference, and setPointListView passes the new list to the adapter.
	 */
	private List<Bean> pointList = new ArrayList<>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan_qr_code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with the unregister in onDestroy, so programUpdate receives
		// events only while the activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Called on the main thread when a LoyaltyProgramEvent is posted. It reloads with useCache
	 * false, so the edited or newly chosen program replaces any stored data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void programUpdate(LoyaltyProgramEvent event) {
		Log.i(TAG, "programUpdate");
		getProgramData(false, true);
		
	}
	
	/**
	 * generate QRCode Bitmap
	 */
	private void generateQRCode() {
		// Encodes qrCodeBean's code string off the main thread at 200dp converted to pixels, black
		// on white, with the app icon as the logo. The result is shown and saved as
		// "QRCode_<id>.png" in the cache image folder, the same path the QR image click opens. A
		// null bitmap from the encoder gives a toast instead.
		new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... integers) {

            	Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_code);       
                return QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrCodeStr(),
                        DisplayUtil.dip2px(ScanQRCodeActivity.this, 200), Color.BLACK, Color.WHITE, logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                	qrCodeIv.setImageBitmap(bitmap);
                	
                	String imageName = "QRCode_" + qrCodeBean.getId();
               	 	String fileName = imageName + ".png";
               	 	File file = new File(Global.getInstance().getCacheImagePath(), fileName);
                    // Any earlier image saved for this id is removed before the new PNG is
                    // written.
                    if (file.exists()) {
                        file.delete();
                    }

                    try {
                        // The bitmap is compressed into memory, and the bytes are then written in
                        // one call. An I/O error is only logged, which leaves generatingQRCode
                        // unchanged.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
                        byte[] byteArray = baos.toByteArray();

						FileOutputStream fos = new FileOutputStream(file);
	                    fos.write(byteArray);
	                    fos.close();
	                    generatingQRCode = false;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Log.e("error", "FileNotFoundException " + e.toString());
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("error", "save image " + e.toString());
					}catch(Throwable e){
						throw e;
					}
                } else {
                    Toast.makeText(ScanQRCodeActivity.this, "Generate QR Code fail", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
	}
	
	/**
	 * useCache lets the presenter return stored data: the first load passes true, while refreshes
	 * and events pass false. Loading runs on the io scheduler, and results arrive on the main
	 * thread, so onNext can update views directly.
	 */
	private void getProgramData(boolean useCache, boolean showDialog){
		getPresenter().getLoyaltyProgram(teamBean, useCache, showDialog).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ScanQRCodeModelImpl.LoyaltyProgram>(){

			@Override
			public void onNext(ScanQRCodeModelImpl.LoyaltyProgram loyaltyProgram) {
				// Closes the wait dialog opened in onFirstResume before the views are rebuilt.
				dismissDialog();
				
				qrCodeBean = loyaltyProgram.getQrCodeBean();
				pointList = loyaltyProgram.getPointList();
				updateUI();
			}

			@Override
			public void onError(Throwable e) {
				// A failed load shows an alert containing the exception's message.
				showMessage(e.getMessage());
			}

			@Override
			public void onComplete() {
				
			}

			@Override
			public void onSubscribe(Disposable d) {
				
			}
			
		});
	}
	
	/**
	 * Fills in the program name, description and expiry, then branches on the status, compared
	 * case-insensitively with "active". An active program shows the QR panel with the user, a
	 * player and team label built from a format string, the formatted code, and the image loaded
	 * under "QRCode_<id>". Any other status shows the message panel instead.
	 */
	private void setQRCodeDetailView(){
		programeNameTv.setText(qrCodeBean.getProgramBean().getName());
		programDescriptionTv.setText(qrCodeBean.getProgramBean().getDescription());
		expireTimeTv.setText(qrCodeBean.getProgramBean().getExpireStr());
		if(qrCodeBean.getProgramBean().getStatus().equalsIgnoreCase("active")){
			qrCodeLy.setVisibility(View.VISIBLE);
			messagetViewLy.setVisibility(View.GONE);
			userNameTv.setText(qrCodeBean.getUserName());
			playerNameTv.setText(getString(R.string.common_xs_slash_xs, qrCodeBean.getPlayerName(), teamBean.getName()));
			qrCodeTv.setText(qrCodeBean.getFormatQrCodeStr());
			
			String imageName = "QRCode_" + qrCodeBean.getId();
			DownloadImageManager.getInstance().setFullImage(qrCodeBean, imageName, qrCodeIv);
			
		} else {
			qrCodeLy.setVisibility(View.GONE);
			messagetViewLy.setVisibility(View.VISIBLE);
			String message = "";
			
			// The inactive reasons "goal_reached", "program_expired" and "program_deleted" are
			// matched case-insensitively, and any other reason leaves the message empty. Each
			// message puts two line separators between its sentences, which leaves a blank line.
			// Owners and admins are invited to join another program, while other users are told to
			// ask their team admin.
			if(qrCodeBean.getInactiveReason().equalsIgnoreCase("goal_reached")){
				if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
					message = "Your team has achieved the goal!" + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Why stop there? Join another program!";	
				} else {
					message = "Your team has achieved the goal!" + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Why stop there? Ask your Team Admin to opt into another loyalty program.";
				}
				
			} else if(qrCodeBean.getInactiveReason().equalsIgnoreCase("program_expired")){
				if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
					message = "The program expired before you were able to reach the goal." + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Why not try again and join another program?";
				} else {
					message = "The program expired before you were able to reach the goal." + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Why not try again? Ask your Team Admin to opt into another loyalty program.";
				}
			} else if(qrCodeBean.getInactiveReason().equalsIgnoreCase("program_deleted")){
				if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
					message = "The program is no longer active." + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Join another program?";
				} else {
					message = "The program is no longer active." + System.getProperty("line.separator") + 
							System.getProperty("line.separator") + 
							"Ask you Team Admin to join another program.";
				}
			} 
			
			programInactiveTv.setText(message);
			
			// Only owners and admins get the button to pick a new program, which matches the
			// messages that invite them to join one.
			if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
				selectNewBt.setVisibility(View.VISIBLE);
			} else {
				selectNewBt.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Toggles the two panels, so exactly one of the program layout and the points layout is
	 * visible.
	 */
	private void setVisibleView(){
		Log.i(TAG, "setVisibleView");
		if(selectedTab == 0){
			programLy.setVisibility(View.VISIBLE);
			pointsLy.setVisibility(View.GONE);
			
		} else {
			programLy.setVisibility(View.GONE);
			pointsLy.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * An empty program id means the team has no program yet. In that case the edit action and the
	 * coordinator content are hidden, and a setup message is shown by role; admins also get the
	 * setup title and the partner name. Otherwise the details, points and selected panel are
	 * filled in. The title is reset first because the setup branch replaces it.
	 */
	private void updateUI(){
		titleTv.setText(R.string.common_loyalty_program_title);
		if(StringUtil.isEmpty(qrCodeBean.getId())){
			saveTv.setVisibility(View.GONE);
			coordinator.setVisibility(View.GONE);
			
			
			if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
				adminMessageView.setVisibility(View.VISIBLE);
				nonAdminMessageView.setVisibility(View.GONE);
				partnerNameTv.setText(teamBean.getPartnerBen().getName());
				titleTv.setText(R.string.common_setup_program_title);
				adminMessageTv.setText(getString(R.string.loyalty_admin_earn_points_message));
			} else {
				nonAdminMessageView.setVisibility(View.VISIBLE);
				adminMessageView.setVisibility(View.GONE);
				nonAdminMessageTv.setText(getString(R.string.loyalty_non_admin_earn_points_message_xs, teamBean.getPartnerBen().getName()));
			}
		} else {
			// This only makes the edit action visible. Non-admins keep the GONE state set in
			// onFirstResume or by the empty-id branch.
			if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
				saveTv.setVisibility(View.VISIBLE);
			}
				
				
			coordinator.setVisibility(View.VISIBLE);
			nonAdminMessageView.setVisibility(View.GONE);
			adminMessageView.setVisibility(View.GONE);
			
			setQRCodeDetailView();
			setPointListView();
			setVisibleView();
		}
	}
	
	private void setPointListView(){
		adapter.refreshDatas(pointList);
	}

	/**
	 * Hides the keyboard before acting on any click. Both select buttons open the program picker
	 * with addProgram true, and the save text opens the edit screen. All of these slide in from
	 * the bottom.
	 */
	@OnClick({R.id.bt_select, R.id.tv_save, R.id.bt_select_new, R.id.iv_back, R.id.iv_qr_code, R.id.bt_scan, R.id.bt_track})
	@SuppressLint("RestrictedApi")
	public void onClick(View v) {
		hideSoftKeyboard();

		switch (v.getId()) {
			case R.id.iv_back:
				goBack();
				break;

			case R.id.bt_select_new:	
			case R.id.bt_select:	
				Intent intent;
				intent = new Intent(this, SelectProgramActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// qrCodeBean is still null here if the button is tapped before the first load
				// finishes.
				intent.putExtra("qrCodeBean", qrCodeBean);
				intent.putExtra("teamBean", teamBean);
				intent.putExtra("addProgram", true);
				startActivityForResult(intent, SELECT_PROGRAM);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
				break;
			
			case R.id.tv_save:	
				intent = new Intent(this, EditLoyaltyProgramActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("qrCodeBean", qrCodeBean);
				intent.putExtra("teamBean", teamBean);
				startActivityForResult(intent, EDIT_QR_CODE);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
				
			break;
				
			case R.id.iv_qr_code:
				// Rebuilds the path that generateQRCode writes to. The viewer receives this path
				// whether or not the file exists, and the image view is shared under the
				// transition name "iv_qr_code".
				String imageName = "QRCode_" + qrCodeBean.getId();
	       	 	String fileName = imageName + ".png";
	       	 	File file = new File(Global.getInstance().getCacheImagePath(), fileName);
				
				intent = new Intent(this, ViewImageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("fileName", file.getAbsolutePath());
				startActivityForResult(intent, VIEW_QR_CODE, ActivityOptionsCompat.makeSceneTransitionAnimation(this, qrCodeIv, "iv_qr_code").toBundle());
				break;
				
			// The scan and track buttons act as a two-tab bar. The chosen button gets a filled
			// primary background with white text, and the other gets the border drawable with
			// primary text.
			case R.id.bt_scan:
				scanBt.setBackgroundColor(ContextCompat.getColor(this, R.color.colorprimary));
				scanBt.setTextColor(Color.parseColor("#ffffff"));
				trackBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_border));
				trackBt.setTextColor(ContextCompat.getColor(this, R.color.colorprimary));
				selectedTab = 0;
				setVisibleView();
				break;
				
			case R.id.bt_track:
				trackBt.setBackgroundColor(ContextCompat.getColor(this, R.color.colorprimary));
				trackBt.setTextColor(Color.parseColor("#ffffff"));
				scanBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_border));
				scanBt.setTextColor(ContextCompat.getColor(this, R.color.colorprimary));
				selectedTab = 1;
				setVisibleView();
				break;
			default:
				break;
		}
	}

	/**
	 * Order matters here. teamBean must be read before the role checks, and the adapter must exist
	 * before getProgramData, because onNext reaches setPointListView through updateUI.
	 */
	@Override
	protected void onFirstResume() {
		appBarLayout.bringToFront();
		Intent intent = getIntent();
		teamBean = (TeamBean)intent.getSerializableExtra("teamBean");
		
		titleTv.setText(R.string.common_loyalty_program_title);
		saveTv.setText(R.string.common_edit);
		saveTv.setVisibility(View.GONE);
		
		if(teamBean.getTeamOwner() || teamBean.isTeamAdmin()){
			saveTv.setVisibility(View.VISIBLE);
		} else {
			saveTv.setVisibility(View.GONE);
		}
		
		mLayoutManager = new ExpandedLinearLayoutManager(this);	
		playerRv.setLayoutManager(mLayoutManager);
		
		// A 1dp gap converted to pixels, applied by a one-column grid decoration.
		int spacing = DisplayUtil.dip2px(this, 1);
		
		playerRv.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
		OverScrollDecoratorHelper.setUpOverScroll(playerRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
		
		// The adapter is given the shared pointList and three item layouts: the summary layout
		// first, then the player layout twice.
		adapter = new PlayerPointAdapter(pointList, this, new int[] {R.layout.point_summary_item, R.layout.player_point_item, R.layout.player_point_item});
		playerRv.setAdapter(adapter);
		// The wait dialog covers the first, cached load, and onNext dismisses it.
		showWaitDialog(getString(R.string.common_loading), true, 1);
		getProgramData(true, true);
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// Reloads without the cache and stops the spinner at once, rather than when the
            	// data arrives.
            	getProgramData(false, true);
                swipeRefreshLayout.setRefreshing(false);
            }
		});
	}
	
	@Override
	public void showMessage(String message) {
		// Shows the message in a dialog with no title and a single OK button.
		showAlertDialog(null, 
				message, new String[]{ getString(R.string.common_ok)}, true, true, null);
	}

	/**
	 * Returns a new presenter on every call, so each getProgramData load goes through a fresh
	 * instance.
	 */
	@Override
	public ScanQRCodePresenter getPresenter() {
		return new ScanQRCodePresenter(this);
	}
	
}
