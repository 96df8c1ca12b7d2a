/*
 * On create, sets a new LevelScreen, given this game, as the screen.
 */
package com.lorrelix.slotmachine

import com.badlogic.gdx.Game

class SlotsGame : Game() {
    override fun create() {
        startGame()
    }

    fun startGame() {
        val levelScreen = LevelScreen(this)
        setScreen(levelScreen)
    }
}
