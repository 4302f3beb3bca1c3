/*
 * Record persisted through Sugar and filled by Gson, holding sender, feed, message, comment, type
 * and read-state fields reached through plain accessors.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class CircleNums extends SugarRecord implements Serializable {

	@Expose
	private String unicid;

	public String getUnicid() {
		return unicid;
	}
	public void setUnicid(String unicid) {
		this.unicid = unicid;
	}
	
	public int getIsChangType() {
		return isChangType;
	}

	public void setIsChangType(int isChangType) {
		this.isChangType = isChangType;
	}


	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * Returns the same isread field as isread() below; both getters exist for the one field.
	 */
	public String getIsread() {
		return isread;
	}


	@Expose
	@SerializedName("id")
	@Ignore
	private Long id;
	@Expose
	private String imgurl;
	@Expose
	private String fromuserid;
	@Expose
	private String feedid;
	@Expose
	private String fromusername;
	@Expose
	private String fromuserimgurl;
	@Expose
	private String isread;
	@Expose
	private String msg;
	//是否转换
	@Expose
	private int isChangType;
	//评论id
	@Expose
	private String commentId;
	
	
	@Expose
	private int type;
	@Expose
	private String feedmsg;
	/**
	 * creattime is a primitive long, so it reads 0 when the source gives no value.
	 */
	@Expose
	private long creattime;
	
	
	public String getFeedmsg() {
		return feedmsg;
	}

	public void setFeedmsg(String feedmsg) {
		this.feedmsg = feedmsg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String isread() {
		return isread;
	}
	

	public void setIsread(String isread) {
		this.isread = isread;
	}

	/**
	 * Overrides SugarRecord's getter and setter to use this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	
	public String getFromuserid() {
		return fromuserid;
	}

	public void setFromuserid(String fromuserid) {
		this.fromuserid = fromuserid;
	}

	public String getFeedid() {
		return feedid;
	}

	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}

	public String getFromusername() {
		return fromusername;
	}

	public void setFromusername(String fromusername) {
		this.fromusername = fromusername;
	}

	public String getFromuserimgurl() {
		return fromuserimgurl;
	}

	public void setFromuserimgurl(String fromuserimgurl) {
		this.fromuserimgurl = fromuserimgurl;
	}

	public long getCreattime() {
		return creattime;
	}

	public void setCreattime(long creattime) {
		this.creattime = creattime;
	}

}
