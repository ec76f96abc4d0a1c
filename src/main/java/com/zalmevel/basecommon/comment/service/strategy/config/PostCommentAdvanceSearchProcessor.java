/*
 * Applies every post-search strategy to a fetched comment list in ascending order() value. It also
 * holds a per-thread CommentQueryParam, which callers set before a search and code on the same
 * thread reads back through getCommentQueryParam. After all strategies have run, process replaces
 * that value with a new empty parameter, so one search's parameter does not carry over into the
 * next search on the same thread.
 */
package com.zalmevel.basecommon.comment.service.strategy.config;

import com.zalmevel.basecommon.comment.service.strategy.PostCommentAdvanceSearchStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PostCommentAdvanceSearchProcessor {

    /**
     * 策略数组
     */
    private final List<PostCommentAdvanceSearchStrategy> strategies;

    /**
     * Each thread first sees a new empty CommentQueryParam, not null.
     */
    private static final ThreadLocal<CommentQueryParam> commentQueryParam = ThreadLocal.withInitial(CommentQueryParam::new);


    public static CommentQueryParam getCommentQueryParam() {
        return commentQueryParam.get();
    }

    public static void setCommentQueryParam(CommentQueryParam value) {
        commentQueryParam.set(value);
    }

    public PostCommentAdvanceSearchProcessor(List<PostCommentAdvanceSearchStrategy> strategies) {
        this.strategies = strategies;
        // The sort is stable, so strategies with equal order keep their injection order.
        this.strategies.sort(Comparator.comparingInt(PostCommentAdvanceSearchStrategy::order));
    }


    /**
     * 逻辑处理查询出的评论列表，处理后重置当前线程的查询参数
     *
     * @param comments 评论列表
     */
    public void process(List<Comment> comments) {
        for (PostCommentAdvanceSearchStrategy strategy : strategies) {
            strategy.process(comments);
        }
        // The reset comes after the loop, so every strategy can still read this search's
        // parameter.
        setCommentQueryParam(new CommentQueryParam());
    }

}
