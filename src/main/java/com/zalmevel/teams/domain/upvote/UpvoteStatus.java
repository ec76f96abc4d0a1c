/*
 * Holds upvote state as two Boolean flags, two Integer counts and a list of SimpleEmployee
 * upvoters. The fields are filled either through the all-arguments constructor or through the
 * setters.
 */
package com.zalmevel.teams.domain.upvote;

import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

public class UpvoteStatus extends BaseEntity {

	private Boolean upvoted;
	
	private Boolean downvoted;
	
	/**
	 * With snake_case fields, the accessors become getUpvote_count and getDownvote_count, so
	 * bean-based mappers see property names with underscores.
	 */
	private Integer upvote_count;
	
	private Integer downvote_count;
	
	private List<SimpleEmployee> upvoters;
	
	public UpvoteStatus(Boolean upvoted, Boolean downvoted,
			Integer upvote_count, Integer downvote_count, List<SimpleEmployee> upvoters) {
		this.upvoted = upvoted;
		this.downvoted = downvoted;
		this.upvote_count = upvote_count;
		this.downvote_count = downvote_count;
		// The caller's list reference is stored as given, here and in setUpvoters, so later
		// changes to that list show through getUpvoters.
		this.upvoters = upvoters;
	}

	/**
	 * Leaves every field null, so the Boolean getters can return null rather than false.
	 */
	public UpvoteStatus() {
	}

	public Boolean getDownvoted() {
		return downvoted;
	}

	public void setDownvoted(Boolean downvoted) {
		this.downvoted = downvoted;
	}

	public Integer getUpvote_count() {
		return upvote_count;
	}

	public void setUpvote_count(Integer upvote_count) {
		this.upvote_count = upvote_count;
	}

	public Integer getDownvote_count() {
		return downvote_count;
	}

	public void setDownvote_count(Integer downvote_count) {
		this.downvote_count = downvote_count;
	}

	public Boolean getUpvoted() {
		return upvoted;
	}

	public void setUpvoted(Boolean upvoted) {
		this.upvoted = upvoted;
	}

	public List<SimpleEmployee> getUpvoters() {
		return upvoters;
	}

	public void setUpvoters(List<SimpleEmployee> upvoters) {
		this.upvoters = upvoters;
	}

}
