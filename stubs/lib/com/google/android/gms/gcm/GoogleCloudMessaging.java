/*
 * Stand-in for Google Cloud Messaging (a host service of Google Play services, which can't be had
 * here): registering gives this installation a made-up registration id; no message is ever sent
 * through it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

public class GoogleCloudMessaging {

  private GoogleCloudMessaging() {
  }

  public static GoogleCloudMessaging getInstance(Context context) {
    // Returns a new object on each call, whereas Google Play services hands back one shared
    // instance.
    return new GoogleCloudMessaging();
  }

  /** Blocks in the real service: call it off the main thread. */
  public String register(String... senderIds) {
    return "stand-in-" + UUID.randomUUID();
  }
}
