// Stand-in for Curtain's RoundShape (com.qw.curtain.lib.shape): the highlight hole is the target
// view's bounds with corners of this radius in pixels (a large radius gives a pill).
package com.qw.curtain.lib.shape

class RoundShape(val radius: Float)
