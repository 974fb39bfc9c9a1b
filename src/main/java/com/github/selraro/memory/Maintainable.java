/*
 * Declares the single hook a tracked object implements to trim its own caches.
 */
package com.github.selraro.memory;

/**
 * An object that keeps its own caches in check when a SlackTrimmer pass reaches it.
 */
public interface Maintainable {
    void selraro$maintain();
}
