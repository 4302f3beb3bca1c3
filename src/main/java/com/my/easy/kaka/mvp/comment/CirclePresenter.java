/*
 * Connects a circle screen's callback to the feed API and a local CircleModel. Each public method
 * starts a request through ApiRepository or CircleModel, then reports the result through the
 * matching CircleCallback method. Results reach the view only while it is non-null, so after
 * recycle() any later result is dropped. The feed page counter pageNo is the only state kept
 * across calls. API errors are reported with a null list or null id, and with type 3 where a type
 * is passed.
 */
package com.my.easy.kaka.mvp.comment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.mvp.contract.CircleView;
import com.my.easy.kaka.mvp.modle.CircleModel;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.CommentItem;
import com.my.easy.kaka.mvp.modle.FavortItem;
import com.my.easy.kaka.utils.circleutils.CircleHelper;
import com.my.easy.kaka.utils.circleutils.DataCallback;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;

public class CirclePresenter {
    private CircleView.CircleCallback view;
    private CircleModel circleModel;
    /**
     * Starts at 1, but loadCircleList always resets or increments it before use, so a first call
     * with isMine other than 1 requests page 2.
     */
    int pageNo=1;

    public CirclePresenter(CircleView.CircleCallback view) {
        this.view = view;
        circleModel = new CircleModel();
    }

    /**
     * viewid is handed back unchanged to onCirclesLoaded, and isMine is forwarded as the type on
     * success. Example: calls with isMine 1, 2, 2 request pages 1, 2, 3.
     */
    public void loadCircleList(int viewid , String pageSize, int isMine) {
        // type 1 restarts from the first page, anything else loads the next one
        if(isMine==1)
            pageNo=1;
        else
            pageNo++;
        Log.i("info","pageNo=="+pageNo);
        // pageNo and pageSize are sent as strings, and onNext casts each emitted item to
        // MyCircleItem.
        ApiRepository.getInstance().getFeed(pageNo+"",pageSize).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCircleItems((MyCircleItem)o);
            }
            @Override
            protected void onApiError(ApiException e) {
                if (view != null) {
                    // Failure reports a null list with type 3 instead of the caller's isMine.
                    view.onCirclesLoaded(viewid,null,3);
                }
            }

            public void handleCircleItems(MyCircleItem push1Bean) {
                Logger.d("\u670b\u53cb\u5708\u8bc4\u8bba::\u5237\u65b0\uff1a:" + JSON.toJSONString(push1Bean));
                // A null result is dropped silently, so the view gets no callback at all.
                if (push1Bean == null)
                    return;
                if (view != null) {
                    view.onCirclesLoaded(viewid,push1Bean.getList(), isMine);
                }
            }


        });
    }

    public void notifyCircleDeleted(int position) {
        if (view != null) {
            view.onCircleDeleted(position);
        }
    }

    public void praiseCircle(final int position) {
        // The data passed back by the model is ignored; the view gets a fresh FavortItem built by
        // CircleHelper.
        circleModel.addFavort(new DataCallback() {
            @Override
            public void onData(Object data) {
                FavortItem favortItem = CircleHelper.createFavortItem();
                if (view != null) {
                    view.onFavortAdded(position, favortItem);
                }
            }
        });
    }

    public void unpraiseCircle(final int position) {
        circleModel.deleteFavort(new DataCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    view.onFavortRemoved(position);
                }
            }
        });
    }

    public void addComment(final String content, final CommentConfig config) {
        // With a null config the method returns without contacting the model, so the view is never
        // told.
        if (config == null)
            return;
        circleModel.addComment(new DataCallback() {
            @Override
            public void onData(Object data) {
                CommentItem newItem = null;
                // A comment type other than PUBLIC or REPLY leaves newItem null, yet the view is
                // still notified with that null item at config.circlePosition.
                if (config.commentType == CommentConfig.Type.PUBLIC) {
                    newItem = CircleHelper.createPublicComment(content);
                } else if (config.commentType == CommentConfig.Type.REPLY) {
                    newItem = CircleHelper.createReplyComment(config.replyUser, content);
                }

                if (view != null) {
                    view.onCommentAdded(config.circlePosition, newItem, config);
                }
            }
        });
    }

    public void deleteComment(final int position, final String commentId) {
        circleModel.deleteComment(new DataCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    view.onCommentRemoved(position, commentId);
                }
            }
        });
    }

    /**
     * position serves both as the page number sent to getFriendFeed and as the position reported
     * back. The request also carries App.getCurrentUserId(). On success type is forwarded, and on
     * error the view gets a null list with type 3.
     */
    public void loadUserCircles(final int position , String pageSize ,
                                final int type) {
        ApiRepository.getInstance().getFriendFeed(position+"",pageSize, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCircleItems((MyCircleItem)o);
            }
            @Override
            protected void onApiError(ApiException e) {
                if (view != null) {
                    view.onUserCirclesLoaded(position, null, 3);
                }
            }

            public void handleCircleItems(MyCircleItem circlesBean) {
                if (circlesBean == null) return;
                if (view != null) {
                    view.onUserCirclesLoaded(position,circlesBean.getList() , type);
                }
            }


        });
    }


    public void deleteCircle( final String id , final String userid) {
        // The String emitted by getBackImage goes to onCommentSaved. An API error reports null,
        // and a null result produces no callback.
        ApiRepository.getInstance().getBackImage(id,userid).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCommentSaved( (String)o);
            }
            @Override
            protected void onApiError(ApiException e) {
                if (view != null) {
                    view.onCommentSaved(null);
                }
            }

            public void handleCommentSaved(final String discussionsBean) {
                if (discussionsBean == null) return;
                if (view != null) {
                    view.onCommentSaved(discussionsBean);
                }
            }


        });
    }


    public void showCommentInput(CommentConfig commentConfig) {
        if (view != null) {
            // The position passed to the view is always 0, whatever the config holds.
            view.onShowCommentInput(0, commentConfig);
        }
    }

    public void recycle(){
        // Requests already in flight still complete, but their results are skipped by the null
        // checks on view.
        view = null;
    }
}
