/*
 * Lists wallet transactions for a ListView. The constructor copies the given list in reverse
 * order, and a null list gives an empty adapter. getView formats each entry's time and shows the
 * amount with a sign: green with a plus for direction "1", black with a minus otherwise. It then
 * labels the entry by its moneyType code from 1 to 8; codes 4, 5 and 6 include the entry's
 * content, placed as the other party's name.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.WalletDetailsEntity;
import com.yuyh.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsAdapter extends BaseAdapter {
	private List<WalletDetailsEntity> data;
	private LayoutInflater inflater ;
	private Context mContext;
	private static final String TAG="d";
	public WalletDetailsAdapter(List<WalletDetailsEntity> data, Context mContext) {
		if(data == null)
			data = new ArrayList<>();
		this.data = new ArrayList<>();
		int size = data.size();
		for(int i=0;i<size;i++){
			// Inserting each item at index 0 reverses the order: input [a, b, c] becomes [c, b,
			// a], so the last input entry is shown first.
			this.data.add(0, data.get(i));
		}
		inflater = LayoutInflater.from(mContext);
		this.mContext=mContext;

	}
	@Override
	public int getCount() {
		return data.size();
	}


	@Override
	public Object getItem(int position) {
		return getEntity(position);

	}

	public WalletDetailsEntity getEntity(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		WalletViewHolder holder = null;
		if (convert == null) {
			convert = inflater.inflate(R.layout.item_wallet_details, parent, false);
			holder = new WalletViewHolder(convert);
			convert.setTag(holder);
		} else {
			holder = (WalletViewHolder) convert.getTag();
		}
		WalletDetailsEntity entity = getEntity(position);
		// occurTime must parse as a long, or Long.valueOf throws NumberFormatException.
		String time = TimeUtils.formatDateTimeSeconds(Long.valueOf((entity.getOccurTime())));
		holder.timeText.setText(time);
		// Any direction other than "1" is shown as money going out, and a null direction throws
		// NullPointerException.
		if (entity.getMoneyDirect().equals("1")) {
			// 收
			holder.money.setText("+" + entity.getAmount() + " 元");
			holder.money.setTextColor(parent.getContext().getResources().getColor(R.color.headgreen));
		} else {
			// 支
			holder.money.setText("-" + entity.getAmount() + " 元");
			holder.money.setTextColor(parent.getContext().getResources().getColor(R.color.black));
		}



		String  moneyText="";
		String name=entity.getContent();
		// moneyType must parse as an int; a code outside 1 to 8 matches no case, so the label
		// keeps whatever text the inflated or recycled view already had.
		int moneyType= Integer.valueOf(entity.getMoneyType());
		switch (moneyType) {
			case 1:
				holder.moneyType.setText(R.string.recharge);
				break;
			case 2:

				holder.moneyType.setText(R.string.withdraw);
				break;
			case 3:
				holder.moneyType.setText(R.string.send_red_envelop);
				break;
			case 4:
				// The label is built as the "from" text, a space, the name, a space, then the
				// red-package suffix; for example, with content "X" the name part reads " X ".
				holder.moneyType.setText(mContext.getString(R.string.from)+" "+name+" "+mContext.getString(R.string.de_red_package));
				break;
			case 5:
                moneyText = mContext.getString(R.string.transfer_to) + " " + name;

                holder.moneyType.setText(moneyText);
				break;
			case 6:
				moneyText = name + " " + mContext.getString(R.string.transfer_to_you) ;
				holder.moneyType.setText(moneyText);
				break;
			case 7:

				holder.moneyType.setText(R.string.red_package_back);
				break;
			case 8:

				holder.moneyType.setText(R.string.transfer_back);
				break;

		}


		return convert;
	}

	private class WalletViewHolder {

		TextView moneyType;
		TextView timeText;
		TextView money;

		public WalletViewHolder(View view) {
			moneyType = view.findViewById(R.id.money_type);
			timeText = view.findViewById(R.id.time);
			money = view.findViewById(R.id.money);
		}
	}

}
