/*
 * Fills ContactSelectActivity.Option values for the contact picker. createBaseOption gives an
 * empty title. createOption builds on it and adds the selection limit, a limit message formatted
 * with maxSelect from App's string resources, permission to finish with nothing chosen, and the
 * already-selected accounts.
 */
package com.my.easy.kaka.utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.activities.ContactSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动联系人选择器 设置参数
 */

public class ContactSelectOptions {
    /**
     * 构造群选人参数
     */
    public static ContactSelectActivity.Option createOption(ArrayList<String> alreadySelected, int maxSelect) {
        ContactSelectActivity.Option option = createBaseOption(alreadySelected);
        option.maxSelectNum = maxSelect; // 最大选人数
        option.maxSelectedTip = App
                .getInstance()
                .getString(R.string.str_group_member_limit, maxSelect);
        option.allowSelectEmpty = true;
        // The caller's list is assigned directly, so later changes to it are seen through the
        // option.
        option.alreadySelectedAccounts = alreadySelected;
        return option;
    }

    /**
     * 创建基本的选人参数
     */
    public static ContactSelectActivity.Option createBaseOption(List<String> currentSelected) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = ""; // 标题
        if (currentSelected != null)
            new ArrayList<>().addAll(currentSelected);
        return option;
    }

}
