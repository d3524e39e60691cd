package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer and its result, the id of the post if one was made. */
public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
