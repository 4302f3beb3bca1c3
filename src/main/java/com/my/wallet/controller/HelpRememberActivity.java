/*
 * Shows the mnemonic words produced for the current user in a grid and leads on to
 * SetupWordsActivity. The request starts at the end of setupViews; on success it stores the result
 * in rememberWords and fills the adapter. The next button always finishes this screen, passing the
 * stored result, or an empty RememberWords when none has arrived.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.adapter.RememberWordFirstAdapter;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.RememberWords;
import com.my.wallet.views.dialog.TestDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HelpRememberActivity extends BaseActivity {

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
	@BindView(R.id.tvTipsWord)
	TextView tvTipsWord;

	private RememberWordFirstAdapter wordAdapter;
	/**
	 * Stays null until a reply with code 1 arrives; the next button checks it to decide what to
	 * pass on.
	 */
	private RememberWords rememberWords;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_help_remeber;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setupViews() {
		title.setText(context.getString(R.string.setup_remember_word));
		// The back row shows only the close text here, since the arrow is hidden.
		ivBack.setVisibility(View.GONE);
		tvBackTips.setText(context.getString(R.string.close));

		wordAdapter = new RememberWordFirstAdapter(context);
		gridView.setAdapter(wordAdapter);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// A tap on the title opens a TestDialog.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestDialog dialog = new TestDialog(context);
				dialog.show();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Either branch starts SetupWordsActivity under the "rememberWords" key, so that
				// activity always gets a value, possibly empty, and this screen is then closed.
				if (rememberWords != null) {
					Intent intent = new Intent(context, SetupWordsActivity.class);
					intent.putExtra("rememberWords", rememberWords);
					startActivity(intent);
					finish();
				} else {
					Intent intent1 = new Intent(context, SetupWordsActivity.class);
					intent1.putExtra("rememberWords", new RememberWords());
					startActivity(intent1);
					finish();
				}
			}
		});
		loadRememberWords(App.getCurrentUserId());
	}

	/**
	 * This request never shows the progress bar; the handlers still hide it.
	 */
	private void loadRememberWords(String imUserId) {
		helper.addDisposable(
				appCache.generateMnemonicWords(imUserId)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onWordsSuccess, this::onWordsError));
	}

	private void onWordsSuccess(RememberWords rememberWords) throws Exception {
		handleWordsResult(rememberWords);
	}

	private void onWordsError(Throwable throwable) throws Exception {
		handleWordsError(throwable);
	}

	private void handleWordsError(Throwable throwable) {
		setProgressBarVisibility(View.GONE);
		logError(throwable);
	}

	/**
	 * On a code other than 1, the grid stays as it is, rememberWords stays null, and only a log
	 * call with -1 runs.
	 */
	private void handleWordsResult(RememberWords result) {
		setProgressBarVisibility(View.GONE);
		if (result.getCode() == 1/** 成功 **/) {
			rememberWords = result;
			wordAdapter.setList(result.getData());
		} else {
			logStringResource(-1);
		}
	}
}
