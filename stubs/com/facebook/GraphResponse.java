package com.facebook;

/** Stand-in for the Facebook SDK's Graph API response; only what unused code needs to compile. */
public class GraphResponse {
}
