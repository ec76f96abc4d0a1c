/*
 * Lists the kinds of feed counter, each paired with a display description.
 */
package com.zalmevel.teams.domain.feed;

/**
 * <pre>
 * Title:FeedType.java
 * Description:Feed类型
 * </pre>
 * 
 */
public enum FeedType {
	newitem("未读事项"), newcomment("未读反馈"), newfinish("新完成事项"), unfinished(
			"未完成事项"), watch("关注事项"), newblog("未读日报"), atme("@我"), UnreadAtMe(
					"新版@我"), UnreadNewComment("新版新反馈"), NewFinishedItem(
							"新版新完成"), UnReadItem("新版新事项"),;

	private String description;

	private FeedType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the constant's identifier as declared, such as "UnreadAtMe", not its description.
	 */
	public String getName() {
		return name();
	}
}
