/*
 * Filters edit-box input so it holds digits and one decimal point with at most two decimals. The
 * filter returns "" to reject the typed text, sourceText to accept it, or the replaced part of
 * dest to leave the field unchanged. It refuses a leading point, digits after a lone "0", and
 * values above Integer.MAX_VALUE.
 */
package com.my.easy.kaka.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置编辑框只能输入一定位数的小数
 */
public class DecimalInputFilter implements InputFilter {

	/**
	 * 只能输入数字和小数点的正则表达式
	 */
	Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String sourceText = source.toString();
		String destText = dest.toString();

		//验证删除等按键
		if (TextUtils.isEmpty(sourceText)) {
			// Empty source means a deletion; returning "" lets it go through.
			return "";
		}

		Matcher matcher = numberPattern.matcher(source);
		// 已经输入小数点的情况下，只能输入数字
		if (destText.contains(".")) {
			if (!matcher.matches()) {
				return "";
			} else {
				// A second point is refused. Digits are then kept only while dend minus the
				// point's index is at most 2: with dest "3.1" and dend 3, 3-1 = 2 and "4" is
				// accepted; with "3.14" and dend 4, 4-1 = 3 and the input is dropped.
				if (".".equals(source.toString())) {
					return "";
				}
				//验证小数位精度是否正确
				if (dend - destText.indexOf(".") > 2) {
					//如果不正确。则小数部分不变
					return dest.subSequence(dstart, dend);
				}
			}
		} else {
			// 没有输入小数点的情况下，只能输入小数点和数字
			if (!matcher.matches()) {
				return "";
			} else {
				// A leading "." is refused, and after a lone "0" only a point may follow, so "05"
				// cannot be typed.
				if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
					return "";
				}
				if (!".".equals(source.toString()) && "0".equals(destText)) {
					return "";
				}
			}
		}

		//验证输入金额的大小
		try {
			// Checks the value as if source were appended at the end; pasted text such as ".."
			// passes the pattern, but "5.." fails to parse and is refused below.
			if (Double.parseDouble(destText + sourceText) > Integer.MAX_VALUE) {
				return dest.subSequence(dstart, dend);
			}
		} catch (NumberFormatException e) {
			return "";
		}

		return sourceText;
	}
}
