/*
 * Adapts the CMS client's success and failure callbacks to an RxJava Subscriber, so callers of the
 * consult start request can consume it as a one-shot stream.
 */
package app.feature.modules.start.request;

import android.content.Context;

import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import rx.Subscriber;

/**
 * Loads the consult start configuration from the server and hands it to the subscriber
 * (onNext then onCompleted, or onError).
 */
public class ConsultStartDataLoader {

    public static void load(Context context, final Subscriber<ConsultStartDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity.class,
                new CmsSubscriber<ConsultStartDataEntity>(context) {
                    @Override
                    public void onSuccess(ConsultStartDataEntity result) {
                        // onCompleted comes right after the single onNext, so each load delivers
                        // exactly one value and then ends.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failure text is wrapped in a plain Exception, so the subscriber
                        // reads it back through getMessage().
                        subscriber.onError(new Exception(error));
                    }
                });
    }
}
