/*
 * Collects per-category feed counts from SimpleFeedItem objects, either one at a time or from a
 * list. initCount routes each item by its FeedType to one of six counters, and getAll totals those
 * six. The countX fields are independent: only their setters change them, and they take no part in
 * the routing or the total.
 */
package com.zalmevel.teams.domain.feed;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * Title:SimpleFeedCount.java
 * Description:记录各分类Feed消息数量
 * </pre>
 * 
 */
public class SimpleFeedCount implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 未读事项
	 */
	private int newitem;

	/**
	 * 未读反馈
	 */
	private int newcomment;

	/**
	 * 新完成事项
	 */
	private int newfinish;

	/**
	 * 未完成事项
	 */
	private int unfinished;

	/**
	 * 关注事项
	 */
	private int watch;

	/**
	 * 未读at我
	 */
	private int atme;

	/**
	 * 全部未读
	 */
	private int all;

	/**
	 * 统计所有未读
	 */
	private int countUnread = 0;

	/**
	 * 统计其他未读
	 */
	private int countOther = 0;

	/**
	 * 统计回复未读
	 */
	private int countReplay = 0;

	/**
	 * @我未读数目
	 */
	private int countAtme = 0;
	/**
	 * 反馈未读数目
	 */
	private int countComment = 0;

	public SimpleFeedCount() {
	}

	public SimpleFeedCount(SimpleFeedItem item) {
		this.initCount(item);
	}

	/**
	 * An empty list leaves every counter at zero. A null list throws NullPointerException when
	 * iteration starts.
	 */
	public SimpleFeedCount(List<SimpleFeedItem> countItems) {
		for (SimpleFeedItem item : countItems) {
			this.initCount(item);
		}
	}

	/**
	 * Overwrites rather than adds, so when two items share a type the later one wins; newcomment
	 * counts 3 then 5 gives 5. Types without a branch, such as newblog or UnreadAtMe, and a null
	 * feed type match nothing and are ignored. A null item throws NullPointerException.
	 */
	public void initCount(SimpleFeedItem item) {
		if (FeedType.newitem.equals(item.getFeedType())) {
			this.newitem = item.getCount();
		} else if (FeedType.newcomment.equals(item.getFeedType())) {
			this.newcomment = item.getCount();
		} else if (FeedType.newfinish.equals(item.getFeedType())) {
			this.newfinish = item.getCount();
		} else if (FeedType.unfinished.equals(item.getFeedType())) {
			this.unfinished = item.getCount();
		} else if (FeedType.watch.equals(item.getFeedType())) {
			this.watch = item.getCount();
		} else if (FeedType.atme.equals(item.getFeedType())) {
			this.atme = item.getCount();
		}
	}

	public int getNewitem() {
		return newitem;
	}

	public void setNewitem(int newitem) {
		this.newitem = newitem;
	}

	public int getNewcomment() {
		return newcomment;
	}

	public void setNewcomment(int newcomment) {
		this.newcomment = newcomment;
	}

	public int getNewfinish() {
		return newfinish;
	}

	public void setNewfinish(int newfinish) {
		this.newfinish = newfinish;
	}

	public int getUnfinished() {
		return unfinished;
	}

	public void setUnfinished(int unfinished) {
		this.unfinished = unfinished;
	}

	public int getWatch() {
		return watch;
	}

	public void setWatch(int watch) {
		this.watch = watch;
	}

	public int getAtme() {
		return atme;
	}

	public void setAtme(int atme) {
		this.atme = atme;
	}

	/**
	 * Recomputes the sum on every call and stores it in all, which replaces any value given to
	 * setAll. For example, counts 3, 2, 0, 1, 0 and 4 give 10.
	 */
	public int getAll() {
		this.all = this.newitem + this.newcomment + this.newfinish + this.unfinished + this.watch + this.atme;
		return all;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public int getCountUnread() {
		return countUnread;
	}

	public void setCountUnread(int countUnread) {
		this.countUnread = countUnread;
	}

	public int getCountOther() {
		return countOther;
	}

	public void setCountOther(int countOther) {
		this.countOther = countOther;
	}

	public int getCountReplay() {
		return countReplay;
	}

	public void setCountReplay(int countReplay) {
		this.countReplay = countReplay;
	}

	public int getCountAtme() {
		return countAtme;
	}

	public void setCountAtme(int countAtme) {
		this.countAtme = countAtme;
	}

	public int getCountComment() {
		return countComment;
	}

	public void setCountComment(int countComment) {
		this.countComment = countComment;
	}

}
