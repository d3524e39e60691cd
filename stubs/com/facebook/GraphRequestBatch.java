package com.facebook;

/** Stand-in for the Facebook SDK's Graph API batch; only what unused code needs to compile. */
public class GraphRequestBatch {
    public GraphRequestBatch(GraphRequest... requests) {
    }
}
