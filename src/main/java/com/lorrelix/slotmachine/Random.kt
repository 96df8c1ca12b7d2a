package com.lorrelix.slotmachine

import com.badlogic.gdx.Gdx

import kotlin.random.Random

// Random position on screen (leaving room for the offset), in world units
fun getRandomY(yOffset: Float, worldScale: Int): Float {
    // The bound is exclusive and must be positive. For example, height 1080, offset 2 and scale
    // 100 give 0..8.79.
    val y = Random.nextInt(0, Gdx.graphics.height - (yOffset * worldScale).toInt()).toFloat()
    return y / worldScale
}
fun getRandomX(xOffset: Float, worldScale: Int): Float {
    val x = Random.nextInt(0, Gdx.graphics.width - (xOffset * worldScale).toInt()).toFloat()
    return x / worldScale
}
