/*
 * Plays SlotsGame headlessly with stub graphics, input and GL, and calls render once per frame.
 * Game state is read back from the Stage actors that the game registers as its input processor.
 * The tests depend on actor order: the first Label is the score, the second is the win amount,
 * Groups are reels, and the second-to-last actor is the winner logo. start installs the stubs
 * before create and runs 150 frames before any test acts.
 */
package com.lorrelix.slotmachine

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.backends.headless.mock.input.MockInput
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Plays SlotsGame frame by frame, 1280x720 at 60 fps, as a libGDX backend runs it. */
class SlotsGameTest {
    private val game = SlotsGame()
    private lateinit var host: HeadlessApplication
    private lateinit var stage: Stage

    @Before
    fun start() {
        // The headless app is built first because its constructor fills the Gdx globals. The lines
        // below then replace graphics, input and GL.
        host = HeadlessApplication(object : ApplicationAdapter() {})
        Gdx.graphics = object : MockGraphics() {
            override fun getWidth() = 1280
            override fun getHeight() = 720
            // The delta is fixed, so 60 frames are one second of game time and frames(300) is five
            // seconds.
            override fun getDeltaTime() = 1 / 60f
        }
        // MockInput discards the processor. This stub keeps it so the Stage can be read back.
        Gdx.input = object : MockInput() {
            private var processor: InputProcessor? = null
            override fun setInputProcessor(processor: InputProcessor?) { this.processor = processor }
            override fun getInputProcessor() = processor
        }
        // A renderer has no device here: this GL stand-in accepts every shader and draws nothing.
        Gdx.gl20 = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java)) { _, method, args ->
            when (method.name) {
                "glGetShaderiv" -> (args[2] as IntBuffer).put(0, 1)
                "glGetProgramiv" -> if (args[1] == GL20.GL_LINK_STATUS) (args[2] as IntBuffer).put(0, 1)
                "glCreateShader", "glCreateProgram", "glGenBuffer" -> return@newProxyInstance 1
            }
            // A proxy can't return null for a primitive type, so other calls get zero values. For
            // example, glGetError gives 0, meaning no error.
            when (method.returnType) {
                Int::class.java -> 0
                Boolean::class.java -> false
                Float::class.java -> 0f
                String::class.java -> ""
                else -> null
            }
        } as GL20
        Gdx.gl = Gdx.gl20
        game.create()
        stage = Gdx.input.inputProcessor as Stage
        frames(150)
    }

    @After
    fun stop() = host.exit()

    private fun frames(count: Int) = repeat(count) { game.render() }

    private fun labels() = stage.actors.filterIsInstance<Label>()

    private fun score() = labels()[0].text.toString()

    /** The symbol at each reel's base, where a stopped reel puts its drawn symbol. */
    private fun payLine() = stage.actors.filterIsInstance<Group>().map { roll ->
        roll.children.firstOrNull { it.y == 0f }?.userObject as Slots?
    }

    private fun tap() {
        // The spin button is taken to be the first top-level actor that has a listener.
        val button = stage.actors.first { it.listeners.notEmpty() }
        // touchDown takes screen coordinates, whose y runs downward, so the button centre is
        // converted from stage coordinates first.
        val at = stage.stageToScreenCoordinates(Vector2(button.x + button.width / 2, button.y + button.height / 2))
        stage.touchDown(at.x.toInt(), at.y.toInt(), 0, 0)
        stage.touchUp(at.x.toInt(), at.y.toInt(), 0, 0)
    }

    @Test
    fun aSpinCostsAPointAndTheReelsStopOnASymbol() {
        // A spin costs 1 from 100. A tap while the reels still turn, 30 frames later, stops them
        // without charging.
        assertEquals("100", score())
        tap()
        assertEquals("99", score())
        frames(30)
        tap()
        assertEquals("99", score())
        frames(300)
        val line = payLine()
        assertTrue(line.toString(), line.size == 3 && line.all { it != null })
        // Every reel still holds its 12 symbols, 1.1 slots (132 pixels) apart.
        for (roll in stage.actors.filterIsInstance<Group>()) {
            val ys = roll.children.map { it.y }.sorted()
            // Consecutive sorted y values must differ by 132 within 0.01.
            assertTrue(ys.toString(), ys.size == 12 && ys.zipWithNext().all { (a, b) -> abs(b - a - 132f) < 0.01f })
        }
        frames(30)
        assertEquals(line, payLine())
    }

    @Test
    fun aWinShowsItsPayoutAndTheNextSpinAddsIt() {
        val payouts = mapOf(
            Slots.CHEST to 2, Slots.A to 4, Slots.CROW to 6, Slots.GOBLET to 8, Slots.J to 10, Slots.K to 12,
            Slots.MIDAS to 16, Slots.NINE to 24, Slots.Q to 28, Slots.SCATTER to 32, Slots.TEN to 36, Slots.WILD to 44
        )
        val winLabel = labels()[1]
        var spins = 0
        // At most 100 spins are tried, since spins++ < 100 holds for spins 0 to 99.
        while (winLabel.text.isEmpty() && spins++ < 100) {
            tap()
            frames(300)
        }
        val symbol = payLine()[0]!!
        assertEquals(listOf(symbol, symbol, symbol), payLine())
        // For example, three CROWs show 6.
        assertEquals(payouts[symbol].toString(), winLabel.text.toString())
        assertEquals(Color.RED, winLabel.color)
        assertEquals(1f, stage.actors[stage.actors.size - 2].color.a) // the winner logo
        val before = score().toInt()
        tap()
        // The next tap adds the pending win and charges the spin. For example, a score of 95 with
        // CROW gives 95 + 6 - 1 = 100.
        assertEquals((before + payouts.getValue(symbol) - 1).toString(), score())
        assertEquals("", winLabel.text.toString())
    }

    @Test
    fun randomPositionsStayOnScreenLessTheOffset() {
        // With offset 2 and scale 100, the x bound is 1280 - 200 = 1080 pixels, or 10.8 units, and
        // the y bound is 520 pixels, or 5.2 units.
        val xs = List(200) { getRandomX(2f, 100) }
        val ys = List(200) { getRandomY(2f, 100) }
        assertTrue(xs.all { it >= 0 && it < 10.8f } && ys.all { it >= 0 && it < 5.2f })
        // More than one distinct value shows that x is not a constant.
        assertNotEquals(1, xs.toSet().size)
    }
}
