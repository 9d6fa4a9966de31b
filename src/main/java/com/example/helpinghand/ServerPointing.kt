/*
 * Maps each server environment to an integer level code, rising from testing to live.
 */
package com.example.helpinghand

enum class ServerPointing(val levelCode: Int) {
    TESTING(0),
    UAT(1),
    LIVE(2);
}
