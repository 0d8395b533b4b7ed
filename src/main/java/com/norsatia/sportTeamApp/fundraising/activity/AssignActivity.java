/*
 * Shows a team's transferable cash and credit totals with one list of offers for each, and sends
 * the amounts typed per offer to the server as one transfer to that team. On first resume it reads
 * the team from the intent and asks the presenter for transfer details. The presenter answers
 * through showTransferDetails, which fills both lists in updateUI; pull-to-refresh repeats the
 * same request. The assign button opens a confirm popup whose Yes runs assignRewards, which checks
 * each amount against its offer's total, builds a JSON array and calls the model directly. On
 * success it posts REWARDS_ASSIGNED and leaves the page; the dialogDismissed flag keeps a second
 * popup from opening until a dialog closes or the request ends.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.adapter.AssignRewardsAdapter;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.model.FundraisingModelImpl;
import com.norsatia.sportTeamApp.fundraising.presenter.FundraisingPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 The "Assign to Team" page is where user selects cash and credits to share with team members.
 */

public class AssignActivity extends BaseActivity implements FundraisingContract.View{

    /**
     * Offer rows for the two lists, read back by index in assignRewards next to the adapter built
     * from the same list; updateUI replaces them each time transfer details arrive.
     */
    ArrayList cashOffers = new ArrayList();
    ArrayList creditOffers = new ArrayList();
    AssignRewardsAdapter cashAdapter;
    AssignRewardsAdapter creditAdapter;

    /**
     * Set from the intent in onFirstResume; its name fills the header and its id is the target of
     * the transfer.
     */
    TeamBean team;
    /**
     * Latest details from the presenter; updateUI reads both totals and both offer lists from it.
     */
    OfferTransferDetailBean transferDetails;

    /**
     * Created anew for each assignment request.
     */
    FundraisingModelImpl fundraisingModel;
    @BindView(R.id.tv_team_name) TextView teamNameTv;
    @BindView(R.id.tv_cash_value)TextView cashValueTv;
    @BindView(R.id.tv_credit_value) TextView creditValueTv;
    @BindView(R.id.swipe_container) public InterceptSwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv_cash_offers) ListView cashOffersLv;
    @BindView(R.id.lv_credit_offers) ListView creditOffersLv;
    private RecyclerView.LayoutManager mLayoutManagerCash;
    private RecyclerView.LayoutManager mLayoutManagerCredit;

    private FundraisingContract.Presenter mPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_rewards;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onFirstResume issues the first request.
        mPresenter = new FundraisingPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // The "teamBean" extra must be present, since the header text below and the transfer in
        // assignRewards dereference it.
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        // The wait dialog stays up until updateUI dismisses it once the details arrive.
        showWaitDialog(getString(R.string.common_loading), true, 1,true);
        mPresenter.getTransferDetails("0",false,false);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The swipe spinner is hidden at once; the wait dialog from refreshData shows
                // progress instead.
                swipeLayout.setRefreshing(false);
            }
        });

        // Lets focusable views inside the rows take focus instead of the row itself.
        cashOffersLv.setItemsCanFocus(true);
        creditOffersLv.setItemsCanFocus(true);

        teamNameTv.setText(team.getName());
    }

    @Override
    public void onDestroy() {
        // The presenter cleans up before the reference is dropped and the superclass finishes
        // destroying.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @OnClick({R.id.iv_back,R.id.tv_assign_btn})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_assign_btn:
                //Save assigned rewards
                if(!dialogDismissed){
                    dialogDismissed = true;
                    showSavePopup();
                }
                break;
        }
    }

    public void refreshData() {

        showWaitDialog(getString(R.string.common_loading), true, 1,true);
        mPresenter.getTransferDetails("0",false,false);
    }

    public void showMessage(String message){
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true,true,null);
        // Resetting the flag lets the assign button open the popup again after an error.
        dialogDismissed = false;
    }
    public void showSavePopup(){
        // Reuses the save_lineup_dialog layout: its draft button and divider are hidden below and
        // its make-public button becomes Yes.
        final Dialog popup = new Dialog(this);
        popup.setContentView(R.layout.save_lineup_dialog);
        popup.setTitle("");
        // A transparent window background lets the layout's own shape show.
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //Locate dialog fields
        final TextView titleText = popup.findViewById(R.id.tv_title);
        final TextView infoText =  popup.findViewById(R.id.tv_message);

        final TextView assignBtn =  popup.findViewById(R.id.tv_make_public);
        final TextView saveDraft =  popup.findViewById(R.id.tv_save_draft);
        final View redLineSaveDraftView = popup.findViewById(R.id.save_draft_view);
        final TextView cancelBtn =  popup.findViewById(R.id.tv_cancel);

        //Fill in Data
        titleText.setText(R.string.fundraising_assign_cash_credit_title);
        infoText.setText(R.string.fundraising_assign_cash_credit_message);
        saveDraft.setVisibility(View.GONE);
        redLineSaveDraftView.setVisibility(View.GONE);
        assignBtn.setText(R.string.common_yes);

        //Set click listeners
        assignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Assign the rewards
                Log.i("assignRewards", "assign the rewards");
                // The popup closes whatever the outcome; the flag stays set until showMessage or
                // the request callbacks reset it.
                assignRewards();
                popup.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismissed = false;
                popup.dismiss();
            }
        });
        // Back press or a tap outside cancels the popup without the cancel button, so the flag is
        // reset here too.
        popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogDismissed = false;
            }
        });
        popup.show();

    }
    /**
     * The remaining contract callbacks are left empty on this page.
     */
    @Override
    public void showOfferMain(FundraisingMainBean mainBean) {

    }

    @Override
    public void showOfferDetails(OfferDetailBean offerDetailBean) {

    }

    @Override
    public void showOfferBreakdown(OfferBreakdownBean offerBreakdownBean) {

    }

    @Override
    public void showTransferDetails(OfferTransferDetailBean offerTransferDetailBean) {
        transferDetails = offerTransferDetailBean;
        updateUI();
    }
    /**
     * Builds new adapters on each call, so every load replaces both lists; the wait dialog is
     * closed only after both are set.
     */
    public void updateUI(){
        cashValueTv.setText(transferDetails.getTotalCashDisplay());
        creditValueTv.setText(transferDetails.getTotalCreditDisplay());

        cashOffers = transferDetails.getCashOffers();
        cashAdapter = new AssignRewardsAdapter(cashOffers,this);
        cashOffersLv.setAdapter(cashAdapter);

        creditOffers = transferDetails.getCreditOffers();
        creditAdapter = new AssignRewardsAdapter(creditOffers,this);
        creditOffersLv.setAdapter(creditAdapter);
        this.dismissDialog();
    }

    /**
     * Reads each offer's amount from its adapter, which keeps what was typed for rows scrolled out
     * of sight too. Credits are checked first; a credit over its total stops before cash is read.
     */
    public void assignRewards(){
        // Gets one object per accepted row, with offer_id, amount and transfer_type, credits first
        // and then cash.
        JSONArray offers = new JSONArray();
        boolean allowAssignment = false;

        try{
            //Loop through credit offer cells listed
                int index = 0;

                boolean creditGood = true;
                boolean cashGood = true;

                while(index < creditOffers.size()){

                    //Get amount to assign
                    String amountString = creditAdapter.getAmount(index);
                    OfferBean listedOffer = (OfferBean) creditOffers.get(index);

                    //Ensure they cannont assign more than was earned
                    if(Double.compare(Double.parseDouble(listedOffer.getTotal()),Double.parseDouble(amountString)) < 0){
                        creditGood = false;
                        break;
                    }



                    JSONObject dict = new JSONObject();
                    dict.put("offer_id",listedOffer.getId());
                    // The amount is sent as the typed string, not the parsed number.
                    dict.put("amount",amountString);
                    // Credits are tagged "credit" and cash rows "cashback".
                    dict.put("transfer_type","credit");

                    offers.put(dict);
                    Log.e("Allocate Amount", amountString);
                    index ++;
                }

                // The cash rows are read only when every credit row passed.
                if(creditGood) {
                    //Loop through cash offer cells listed
                    int ind = 0;
                    while (ind < cashOffers.size()) {

                        //Get amount to assign
                        String amountString = cashAdapter.getAmount(ind);
                        OfferBean listedOffer = (OfferBean) cashOffers.get(ind);

                        //Ensure they cannot assign more than was earned
                        if(Double.compare(Double.parseDouble(listedOffer.getTotal()),Double.parseDouble(amountString)) < 0){
                            cashGood = false;
                            break;
                        }

                        JSONObject dict = new JSONObject();
                        dict.put("offer_id", listedOffer.getId());
                        dict.put("amount", amountString);
                        dict.put("transfer_type", "cashback");

                        offers.put(dict);
                        Log.e("Allocate Amount", amountString);
                        ind++;
                    }
                }

            // Only reached if every row passed; a JSONException or an amount that is not a number
            // skips this line, leaving allowAssignment false so the error message is shown.
            allowAssignment = creditGood && cashGood;

        }catch (JSONException | NumberFormatException e){

        }

        //Check to see if they are allowed to assign
        if(!allowAssignment){
            showMessage(getString(R.string.common_you_cannont_allocate_more_than_you_have_earned));
            return;
        }


        // Calls the model directly; the request runs on the io scheduler and its results arrive on
        // the main thread.
        fundraisingModel = new FundraisingModelImpl();
        // Sends the team id with the array's JSON text, such as
        // [{"offer_id":…,"amount":"5","transfer_type":"credit"}].
        fundraisingModel.transferUnallocatedToTeam(team.getId(),offers.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String transferCredit) {
                        // The server's reply text is shown; both OK and cancelling that dialog
                        // post REWARDS_ASSIGNED and leave the page.
                        showAlertDialog(null, transferCredit, new String[]{getString(R.string.common_ok)}, new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                dismissDialog();
                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.REWARDS_ASSIGNED, null);
                                goBack();
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dismissDialog();
                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.REWARDS_ASSIGNED, null);
                                goBack();
                            }
                        }, true,true,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the flag so the user can try again, then shows the error text.
                        dialogDismissed = false;
                        showMessage(e.getMessage());
                        Log.e(TAG, "onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Completion also resets the flag for another assignment.
                        dialogDismissed = false;
                    }
                });

        // Runs right after subscribing, before any response, since the request is on another
        // thread.
        Log.e("Info", "Offers: " + offers.toString());
    }
}
