// Stand-in for Mojang's Either (library of the host program): only what this project calls.
package com.mojang.datafixers.util;

import java.util.function.Function;

/** One of two values: a left or a right. */
public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public <T> T map(Function<? super L, ? extends T> ifLeft, Function<? super R, ? extends T> ifRight) {
        return isLeft ? ifLeft.apply(left) : ifRight.apply(right);
    }
}
