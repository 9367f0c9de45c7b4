/*
 * Names three social network kinds: Facebook, Twitter and Google.
 */
package com.jalbenex.twistofwrist.SocialNetworks;

public enum SocialNetworksTypes {
  FACEBOOK,
  TWITTER,
  GOOGLE
}
