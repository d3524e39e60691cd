/*
 * Shows the Play in-app review flow. init stores the activity and at once requests a ReviewInfo in
 * the background. rate launches the review only after that request has succeeded and set
 * reviewInfo, so a call before then, or after a failed request, does nothing.
 */
package com.melverio.game.helper;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateHelper {

    private static Activity _activity = null;
    private static ReviewManager manager = null;
    /**
     * Stays null until the request started in initRate completes successfully; rate checks it
     * before launching.
     */
    private static ReviewInfo reviewInfo = null;

    public static void init(Activity c){
        _activity = c;
        initRate();
    }

    public static void initRate(){
        manager = ReviewManagerFactory.create(_activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    System.out.println("RateHelper success");
                } else {
                    // There was some problem.
                    System.out.println("RateHelper fail");
                }
            }
        });
    }

    public static void rate(){
        if(reviewInfo != null){
            // The completion listener runs whether or not a review was actually shown, so it only
            // logs.
            Task<Void> flow = manager.launchReviewFlow(_activity, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    System.out.println("RateHelper flow");
                }
            });
        }
    }
}
