/*
 * Lets the user rebuild a mnemonic word list in a chosen order. Words from the rememberWords extra
 * fill one grid. Tapping one moves it into the order grid, and tapping the last word of the order
 * grid moves it back. Once every word has been moved, the next button joins the ordered words with
 * commas, URL-encodes them as UTF-8, encrypts the result with the public key and posts it with the
 * user id through appCache.createMnemonicWord. A result code of 1 opens SetPayPasswordActivity
 * without extras, so that screen uses its default change type, and this screen closes.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.adapter.RememberWordAdapter;
import com.my.wallet.adapter.RememberWordSecondAdapter;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.RememberWords;
import com.my.wallet.util.CryptoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置助记词
 */
public class SetupWordsActivity extends BaseActivity  {

    /**
     * 数据源list
     */
    private List<String> selectedWords;

    /**
     * Words in the order they were tapped. It is shown in gridViewOrder and sent by saveMnemonic.
     */
    private List<String> orderedWords;

    /**
     * Backs gridViewOrder.
     */
    private RememberWordAdapter wordAdapter;

    /**
     * Backs gridView, which shows the words not yet placed.
     */
    private RememberWordSecondAdapter secondWordAdapter;

    private RememberWords rememberWords;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.gridView_order)
    GridView gridViewOrder;

    @BindView(R.id.btn_next)
    View btnNext;

    @BindView(R.id.pre_tv_title)
    TextView title;

    @BindView(R.id.pre_v_back)
    View backView;

    @BindView(R.id.iv_back)
    View ivBack;

    @BindView(R.id.tvTipsWord)
    TextView tvTipsWord;

    @BindView(R.id.tv_tips)
    TextView tvBackTips;

    @Override
    protected void initData() {
        // An empty list keeps setupViews and the next-button check working when no extras or no
        // data arrive.
        selectedWords = new ArrayList<>();
        if (getIntent().getExtras() == null){

            return;
        }

       // An extra of another Serializable type under rememberWords would fail this cast with a
       // ClassCastException.
       rememberWords = (RememberWords)getIntent().getExtras().getSerializable("rememberWords");
        if(rememberWords != null && rememberWords.getData() != null){
            selectedWords = rememberWords.getData();
        }
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.setup_remember_word));
        // The back icon is hidden and the back area shows the close text. Tapping it finishes
        // without saving.
        ivBack.setVisibility(View.GONE);
        tvBackTips.setText(context.getString(R.string.close));

        secondWordAdapter=new RememberWordSecondAdapter(context);
        wordAdapter=new RememberWordAdapter(context);

        gridView.setAdapter(secondWordAdapter);
        gridViewOrder.setAdapter(wordAdapter);

        orderedWords = new ArrayList<>();
        secondWordAdapter.setList(selectedWords);
        wordAdapter.setList(orderedWords);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetupWordsActivity.this.finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs every source word moved and at least one ordered word. For example,
                // with 12 words it saves only when the source grid is empty. A source list that is
                // empty from the start also shows the toast, since nothing can then be ordered.
                if (selectedWords.size() == 0 && orderedWords.size() > 0){

                    String publicKey = context.getString(R.string.public_key);
                    saveMnemonic(App.getCurrentUserId(), orderedWords, publicKey);

                }else {
                    showToast(context.getString(R.string.please_select_over_remember_words));
                }
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The word is read before removal, because remove shifts the later indexes.
                String value = selectedWords.get(position);

                selectedWords.remove(position);

                secondWordAdapter.notifyDataSetChanged();

                wordAdapter.addWord(value);
            }
        });

        gridViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last ordered word can be taken back, so the earlier choices keep their
                // order.
                if (position == parent.getCount() - 1) {
                    String value = orderedWords.get(position);

                    orderedWords.remove(position);
                    wordAdapter.notifyDataSetChanged();

                    secondWordAdapter.addWord(value);
                }
            }
        });
    }

    /**
     * Joins the words with commas and no trailing comma. For example, alpha, beta and gamma become
     * alpha,beta,gamma.
     */
    private void saveMnemonic(String userId, List<String> words, String publicKey){

        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < words.size(); i++) {

            String word = words.get(i);

            sb.append(word);

            if (i != words.size() - 1) {
                sb.append(",");
            }
        }

        setProgressBarVisibility(View.VISIBLE);

        try {
            // Encoding comes before encryption, so commas are sent as %2C inside the encrypted
            // text.
            String info = URLEncoder.encode(sb.toString(), "utf-8");
            String encWords = CryptoUtils.encrypt(info, publicKey);

            Map<String, Object> body = new HashMap<>();
            // Unlike SetPayPasswordActivity, userId goes in the body unencrypted and only the
            // words are encrypted.
            body.put("userId", userId);
            body.put("mnemonicWord", encWords);

            helper.addDisposable(appCache.createMnemonicWord(JsonRequests.toJsonRequestBody(body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            // 成功
                            firstEntryWallet -> onSaveSuccess(firstEntryWallet),
                            error -> onSaveError(error)
                    )
            );
        } catch (UnsupportedEncodingException e) {
            // On this path only the stack trace is printed, and the progress bar stays shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onSaveSuccess(FirstEntryWallet firstEntryWallet) throws Exception{
        handleSaveResult(firstEntryWallet);
    }

    private void onSaveError(Throwable error) throws Exception{
        handleSaveError(error);
    }

    /**
     * The ordered words are kept, so the user can press next again.
     */
    private void handleSaveError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleSaveResult(FirstEntryWallet firstEntryWallet) {
        setProgressBarVisibility(View.GONE);

        if (firstEntryWallet.getCode() == 1) {
            // 保存 助记词成功
            startActivity(new Intent(context, SetPayPasswordActivity.class));
            finish();

        } else {
            // On a non-1 code the screen stays open with its current order.
            logStringResource(-1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_words;
    }

}
