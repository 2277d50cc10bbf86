/*
 * Holds four untyped arguments and, when run, forwards them as a load event to a media source's
 * event listener for kind 0, or to a static helper with a view group, lifecycle object and
 * activity for any other kind.
 */
package app.callbacks;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

public final class ArgsRunnable implements Runnable {
   public final Object activity;
   public final Object format;
   public final int kind;
   public final Object listener;
   public final Object pair;

   public ArgsRunnable(Object listener, Object pair, Object format, Object activity, int kind) {
      this.kind = kind;
      this.listener = listener;
      this.pair = pair;
      this.format = format;
      this.activity = activity;
   }

   @Override
   public void run() {
      // For kind 0 the field names do not match their use: pair holds an Integer and a period key,
      // format holds the load event and activity holds the load data.
      switch(this.kind) {
      case 0:
         ((SourceRegistry.EventForwarder)this.listener).this$0.eventListener.onLoadEvent((Integer)((Pair)this.pair).first, (mediasource.SourceNode.PeriodKey)((Pair)this.pair).second, (mediasource.LoadEvent)this.format, (mediasource.LoadData)this.activity);
         break;
      default:
         com.applovin.impl.mediation.g_2.q((com.applovin.impl.mediation.g_2)this.listener, (ViewGroup)this.pair, (androidx.lifecycle.h_2)this.format, (Activity)this.activity);
      }

   }
}
