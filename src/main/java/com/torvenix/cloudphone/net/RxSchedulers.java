/*
 * Gives RxJava streams one transformer that subscribes on the io scheduler and delivers results on
 * the Android main thread. IoToMain implements both the Observable and the Flowable transformer
 * interfaces, so either stream type can compose the same value.
 */
package com.torvenix.cloudphone.net;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread; one transformer serves Observable and
 * Flowable.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    /**
     * Identical to ioToMain: each call returns a new IoToMain, whose type is inferred from the
     * compose call site.
     */
    public static <T> IoToMain<T> applySchedulers() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> ioToMain() {
        return new IoToMain<>();
    }

    public static final class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
