package unnamed;

import com.tencent.mna.video.api.entity.CommonVideoListReq;

/**
 * A page of the user's own clips (getMyVedio): the same cursor fields as other lists; the caller
 * sets the action (done or in-progress clips).
 */
public class MyVideoListReq extends CommonVideoListReq {
}
