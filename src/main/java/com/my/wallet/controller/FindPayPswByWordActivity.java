/*
 * Checks the user's mnemonic words so the pay password can be reset. gridView shows the words
 * still to place, held in selectedWords and filled by the getMnemonicWord request. gridViewOrder
 * shows the words placed so far, held in orderWords. Tapping a word in the first grid appends it
 * to the order, and only the last placed word can be sent back. Once every word is placed, next
 * joins the order with commas, URL-encodes it and encrypts it with the public key string. It then
 * sends the result with the user id, phone and country to sendResetPassword. Success shows a
 * confirm dialog, and failure shows the server message in tvTipsWord.
 */
package com.my.wallet.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.wallet.adapter.RememberWordAdapter;
import com.my.wallet.adapter.RememberWordSecondAdapter;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.views.dialog.MessageConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPayPswByWordActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.btn_next)
    View btnNext;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.gridView_order)
    GridView gridViewOrder;
    @BindView(R.id.tvTipsWord)
    TextView tvTipsWord;

    /**
     * secondWordAdapter backs gridView and wordAdapter backs gridViewOrder.
     */
    private RememberWordSecondAdapter secondWordAdapter;
    private RememberWordAdapter wordAdapter;
    /**
     * The click handlers remove words from these lists and then notify, while words are added
     * through each adapter's addWord.
     */
    private List<String> selectedWords;
    private List<String> orderWords;

    /**
     * Read from a string resource when next is pressed, just before submitMnemonic uses it.
     */
    private String publicKey;
    private String mnemonicWordEncrypted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_words;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.verification_remember_word));
        ivBack.setVisibility(View.GONE);
        tvBackTips.setText(context.getString(R.string.close));

        secondWordAdapter = new RememberWordSecondAdapter(context);
        wordAdapter = new RememberWordAdapter(context);

        gridView.setAdapter(secondWordAdapter);
        gridViewOrder.setAdapter(wordAdapter);

        selectedWords = new ArrayList<>();
        orderWords = new ArrayList<>();
        secondWordAdapter.setList(selectedWords);
        wordAdapter.setList(orderWords);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selected list with a non-empty order list means every word has been
                // moved into order. This is the only state that may submit.
                if (selectedWords.size() == 0 && orderWords.size() > 0) {
                    publicKey = context.getString(R.string.public_key);
                    submitMnemonic(AppConstants.phone, AppConstants.countryEnglish);

                } else {
                    showToast(context.getString(R.string.please_select_over_remember_words));
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes selectedWords directly, which holds because handleWordsResult
                // passes that same list to secondWordAdapter.setList.
                String deleteWord = selectedWords.get(position);
                selectedWords.remove(position);
                secondWordAdapter.notifyDataSetChanged();
                wordAdapter.addWord(deleteWord);
            }
        });

        gridViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The order works as a stack: with [a, b, c] placed, only c can be tapped back
                // into the first grid.
                if (position == adapterView.getCount() - 1) { // 只能移除最后一个排序的词
                    String deleteWord = orderWords.get(position);
                    orderWords.remove(position);
                    wordAdapter.notifyDataSetChanged();
                    secondWordAdapter.addWord(deleteWord);
                }
            }
        });

        // Called after the adapters and listeners exist, so the loaded words go into an adapter
        // that is already attached.
        loadRememberWords(App.getCurrentUserId());
    }

    /**
     * No progress bar is shown here, but both handlers hide it.
     */
    private void loadRememberWords(String userId) {
        helper.addDisposable(appCache.getMnemonicWord(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWordsLoaded, this::onWordsLoadError));
    }

    private void onWordsLoaded(CommonData data) throws Exception {
        handleWordsResult(data);
    }

    private void onWordsLoadError(Throwable e) throws Exception {
        handleWordsLoadError(e);
    }

    private void handleWordsLoadError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleWordsResult(CommonData<List<String>> data) {
        setProgressBarVisibility(View.GONE);
        // On code 1 the server list replaces selectedWords, and orderWords is left as it was.
        if (data.getCode() == 1) {
            selectedWords = data.getData();
            secondWordAdapter.setList(selectedWords);
        } else {
            logStringResource(-1);
        }
    }

    private void submitMnemonic(String phone, String country) {
        setProgressBarVisibility(View.VISIBLE);
        // Example: orderWords [apple, bird, cat] becomes "apple,bird,cat", with a comma only
        // between words.
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < orderWords.size(); i++) {
            sb.append(orderWords.get(i));
            if (i != orderWords.size() - 1) {
                sb.append(",");
            }
        }
        try {
            // URL encoding happens before encryption, so "apple,bird,cat" becomes
            // "apple%2Cbird%2Ccat" first.
            mnemonicWordEncrypted = CryptoUtils.encrypt(URLEncoder.encode(sb.toString(), "utf-8"), publicKey);
            Map<String, Object> params = new HashMap<>();
            params.put("userId", App.getCurrentUserId());// 用户唯一id
            params.put("mnemonicWord", mnemonicWordEncrypted);// 助记词密文
            params.put("mobile", phone);
            params.put("country", country);

            helper.addDisposable(appCache.sendResetPassword(JsonRequests.toJsonRequestBody(params))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResult, this::onSubmitError));

        } catch (UnsupportedEncodingException e) {
            // A failure in encoding or encryption is only printed, and no request is sent.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSubmitResult(CommonData data) throws Exception {
        handleSubmitResult(data);
    }

    private void onSubmitError(Throwable e) throws Exception {
        handleSubmitError(e);
    }

    private void handleSubmitError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleSubmitResult(CommonData<List<String>> data) {
        setProgressBarVisibility(View.GONE);
        // Success hides the tip and shows a confirm dialog, but the screen does not finish here.
        if (data.getCode() == 1) {
            tvTipsWord.setVisibility(View.INVISIBLE);
            MessageConfirmDialog messageConfirmDialog = new MessageConfirmDialog(context);
            messageConfirmDialog.setMessage(context.getString(R.string.quick_to_change_pay_psw));
            messageConfirmDialog.show();
        } else {
            logMessage(data.getMsg());
            // The server message stays visible in tvTipsWord so the user can reorder the words and
            // try again.
            tvTipsWord.setText(data.getMsg());
            tvTipsWord.setVisibility(View.VISIBLE);
        }
    }
}
