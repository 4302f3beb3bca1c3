/*
 * Lists the phone's contacts in pages of 40 and sends each page's numbers to the server to learn
 * which are registered. initView builds the adapter over phoneUsers, shows a loading indicator and
 * starts a thread that runs loadPhoneContacts. That method reads rows from one open cursor, posts
 * them into phoneUsers through the handler, uploads them, and queues a list refresh (1000) and a
 * loading dismissal (256). onLoadMore raises pageSize and reads again. When the server answers,
 * the list is replaced by the contacts it matched. loadPhoneContacts and onDestroy lock on the
 * activity around the cursor and allLoaded.
 */
package com.my.easy.kaka.uis.activities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.PhoneUserEntivity;
import com.my.easy.kaka.entities.ValuePhoneUserEntivity;
import com.my.easy.kaka.uis.adapters.PhoneUsersAdpter;
import com.my.easy.kaka.utils.ChatHelper;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseSwipeBackActivity implements PhoneUsersAdpter.OnLoadMoreListener {
	/**
	 * The column order fixes the indexes read later: 0 name, 1 number, 2 photo id, 3 contact id.
	 */
	private static final String[] PHONE_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

	private static final String TAG = ContactActivity.class.getSimpleName();
	/**
	 * Opened once and kept open between pages, so each call continues from the row where the last
	 * one stopped.
	 */
	private Cursor phoneCursor;
	@BindView(R.id.list_phone_user)
	RecyclerView list_friend;
	@BindView(R.id.pre_v_back)
	LinearLayout pre_v_back;
	private PhoneUsersAdpter adapter;
	private List<PhoneUserEntivity> phoneUsers = new ArrayList<>();
	/**
	 * Collects server-matched contacts across every upload, so later pages add to earlier matches.
	 */
	private List<PhoneUserEntivity> matchedUsers = new ArrayList<>();
	PhoneUserEntivity currentUser;
	private ContactHandler handler;
	private ApiRepository contactApi;
	/**
	 * A running total, not a page length, compared against loadedCount. The first call reads rows
	 * 1 to 40; onLoadMore sets 80 and reads rows 41 to 80.
	 */
	private int pageSize = 40;
	private int loadedCount = 0;
	/**
	 * Set when the cursor is closed or the activity is destroyed. It stops further loads and turns
	 * on the adapter's footer at the next refresh.
	 */
	private boolean allLoaded = false;
	private String lastNumber = "666666";


	@Override
	protected String getTitleText() {
		return getString(R.string.add_mobile_linkman);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		handler = new ContactHandler(this);
		contactApi = ApiRepository.getInstance();
		list_friend.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		adapter = new PhoneUsersAdpter(getApplicationContext(), phoneUsers);
		adapter.setLoadMoreListener(this);
		adapter.setItemListener(new PhoneUsersAdpter.OnPhoneUserActionListener() {
			@Override
			public void onPhoneUserAction(View view, int position, int state) {
				// The row is looked up in phoneUsers by position, so the position must match the
				// list the adapter is showing.
				String mobile = phoneUsers.get(position).getNumber();
				Bundle bundle = new Bundle();
				bundle.putString("name", phoneUsers.get(position).getName());
				bundle.putString("number", mobile);
				ByteArrayOutputStream blob = new ByteArrayOutputStream();
				openPageWithBundle(PhoneUserDetailsActivity.class, bundle);
			}
		});
		list_friend.setAdapter(adapter);
		list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));
		showLoading(null);
		// The contacts query and photo decoding run off the calling thread. The page's rows, list
		// refresh and progress dismissal come back through the handler.
		new Thread() {
			@Override
			public void run() {
				super.run();
				loadPhoneContacts();
			}
		}.start();
	}

	private synchronized void loadPhoneContacts() {
		ContentResolver contentResolver=getContentResolver();
		// Returns at once after the last page or after onDestroy, so a closed cursor is never
		// read.
		if (allLoaded) return;
		String phones = "";
		if (phoneCursor == null) {
			contentResolver = getContentResolver();
			phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
		}
		Log.e(TAG, "getPhoneContacts: " + "这里开始查找信息----" + loadedCount + "-----" + pageSize);
		Logger.d("获取到联系人：phoneCursor:"+phoneCursor.getCount());
		if (null != phoneCursor && !phoneCursor.isClosed()) {
			// The page is collected here and joins phoneUsers, the adapter's list, on the main thread.
			final List<PhoneUserEntivity> page = new ArrayList<>();
			// check the page limit first so no row is consumed past the page end
			while (loadedCount < pageSize && phoneCursor.moveToNext()) {
				loadedCount++;
				String phoneNumber = phoneCursor.getString(1);
				// A null or empty number is replaced by a fixed string, so the replaceAll
				// comparison in onSuccess never runs on null.
				if (TextUtils.isEmpty(phoneNumber))
					phoneNumber = "6";
				lastNumber = phoneNumber;
				String contactName = phoneCursor.getString(0);
				Long contactid = phoneCursor.getLong(3);
				Bitmap photo = null;
				Long photoID = phoneCursor.getLong(2);
				// Contacts with a photo id read their photo through the contact URI. The rest use
				// applogo, and a photo that decodes to null also falls back to applogo below.
				if (photoID > 0) {
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
					if (contentResolver != null) {
						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
						photo = BitmapFactory.decodeStream(input);
					}
				} else {
					photo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.applogo);
				}
				if (photo == null) {
					photo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.applogo);
				}
				currentUser = new PhoneUserEntivity(contactid, contactName, phoneNumber, photo, false);
				page.add(currentUser);
				// Each contact adds "number|name|," to the upload text, for example
				// "123|A|,456|B|,".
				phones += phoneNumber + "|" + contactName + "|" + ",";
			}
			// Rows join the adapter's list on the handler's thread, not on this loader thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					phoneUsers.addAll(page);
				}
			});
			// Closes only when the total row count is below pageSize. With 95 contacts, the totals
			// of 40 and 80 keep it open and 120 closes it. With exactly 40 contacts, the first
			// call keeps it open and the next finds no rows, then closes it at 80.
			if (phoneCursor.getCount() < pageSize) {
				phoneCursor.close();
				allLoaded = true;
			}
			Logger.d("获取到联系人：mPhoneUsers:"+phoneUsers.size());
			// The refresh and dismissal are queued without waiting for the upload. A successful
			// upload queues both again.
			uploadPhoneNumbers( phones);
			Log.e("AAAA", "phones:" + phones);
			handler.sendEmptyMessage(1000);
			handler.sendEmptyMessage(256);
		}
	}

	@OnClick({R.id.pre_v_back})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pre_v_back:
				finish();
				break;
		}
	}

	/**
	 * Sends the page text with ChatHelper.getEncodedSign(). On an API error it only dismisses the
	 * loading indicator.
	 */
	private void uploadPhoneNumbers(String data) {
		contactApi.importUsers(data, ChatHelper.getEncodedSign())
				.subscribe(new BaseObserver<ValuePhoneUserEntivity>() {
					@Override
					public void onNext( ValuePhoneUserEntivity valuePhoneUserEntivity) {
						onSuccess(valuePhoneUserEntivity);

					}

					@Override
					protected void onApiError(ApiException e) {
						handler.sendEmptyMessage(256);
						Log.e("AAAA", "请求失败");
					}

					// Each returned phone is compared with each loaded contact after spaces are
					// removed, and every match gets the returned isHave flag. If any match,
					// phoneUsers is replaced by all matches so far, dropping unmatched contacts.
					// Empty or null info leaves the list as it is.
					public void onSuccess(ValuePhoneUserEntivity valuePhoneUserEntivity) {
						Log.e("AAAA", "请求成功");
						List<PhoneUserEntivity> phoneUsers1 = new ArrayList<>();
						if (valuePhoneUserEntivity.getInfo() != null && valuePhoneUserEntivity.getInfo().size() > 0) {
							for (int j = 0; j < valuePhoneUserEntivity.getInfo().size(); j++) {
								for (int i = 0; i < phoneUsers.size(); i++) {
									if (valuePhoneUserEntivity.getInfo().get(j).getPhone().replaceAll(" ", "").equals(phoneUsers.get(i).getNumber().replaceAll(" ", ""))) {
										PhoneUserEntivity phoneUser = phoneUsers.get(i);
										phoneUser.setIsHave(valuePhoneUserEntivity.getInfo().get(j).getIsHave());
										phoneUsers1.add(phoneUser);
										Log.e("AAAA", "isHave:" + valuePhoneUserEntivity.getInfo().get(j).getIsHave()+";phone:"+valuePhoneUserEntivity.getInfo().get(j).getPhone());
									}
								}
							}
						}
						if (phoneUsers1.size() > 0) {
							matchedUsers.addAll(phoneUsers1);
							phoneUsers.clear();
							phoneUsers.addAll(matchedUsers);
						}
						handler.sendEmptyMessage(1000);
						handler.sendEmptyMessage(256);
					}
				});

	}

	@Override
	public void onLoadMore() {
		// Grows the running total by 40 and loads on the caller's thread, under the same lock as
		// the loader thread.
		if (!allLoaded) {
			showLoading(null);
			pageSize += 40;
			loadPhoneContacts();
		}
	}

	@Override
	protected void onDestroy() {
		// Locking here waits for any page being read before the cursor is closed. allLoaded then
		// makes later loads return at once.
		synchronized (this) {
			if (phoneCursor != null && !phoneCursor.isClosed()) {
				phoneCursor.close();
			}
			allLoaded = true;
		}
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_phone_users_list;
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity alive. It uses
	 * the looper of the thread that builds it in initView.
	 */
	static class ContactHandler extends Handler {
		public WeakReference<ContactActivity> activityRef;

		public ContactHandler(ContactActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 256:
					activityRef.get().dismissLoading();
					break;
				case 1000:
					// The list is refreshed only when the RecyclerView is not laying out and its
					// scroll state is 0 (idle). Otherwise the refresh is retried every 60 ms until
					// both hold.
					if (!activityRef.get().list_friend.isComputingLayout() && activityRef.get().list_friend.getScrollState() == 0) {
						Logger.d("联系人：：刷新");
						// Once every contact has been read, the adapter is told to show its footer
						// before it is notified.
						if (activityRef.get().allLoaded)
							activityRef.get().adapter.setShowLoadingFooter(true);
						activityRef.get().adapter.notifyDataSetChanged();
					} else {
						Logger.d("联系人：：延迟刷新");
						activityRef.get().handler.sendEmptyMessageDelayed(1000, 60);
					}
					break;
			}
		}
	}
}
