// Stand-in for Glide's Target (com.bumptech.glide.request.target): what a load puts its result
// into; here the ImageView target of RequestBuilder.into.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
