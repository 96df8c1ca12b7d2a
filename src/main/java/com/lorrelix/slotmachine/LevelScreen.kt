/*
 * Runs a three-roll slot machine screen with libGDX scene2d. The constructor builds the stage and
 * font; show then loads textures synchronously and lays out the background, score panel, labels,
 * winner logo, spin button and three groups of stacked symbol images. Each frame, render moves the
 * spinning strips down and recycles slots that fall off, snaps a roll that has just stopped,
 * checks for a win, and then runs stage actions and draws. Pressing the spin button charges one
 * point, restarts the rolls one after another and, after a delay, picks each roll's stop symbol.
 * The per-roll spinning flags, stop names and offsets are the state that startSpin,
 * generateCombination, spinSlots, correctSlotsPositions and checkWin share.
 */
package com.lorrelix.slotmachine

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.viewport.FitViewport
import kotlin.random.Random

/**
 * show must run before render or dispose, because both use the groups' children and the asset
 * manager that only loadAssets and initImages fill in.
 */
class LevelScreen(val game: SlotsGame) : Screen {
    /**
     * Created in loadAssets and holds every texture used on this screen.
     */
    private var assetManager: AssetManager? = null
    private var winnerLogo: Image? = null
    private val roll1 = ArrayList<Slots>()
    private val roll1Group = Group()
    private val roll2Group = Group()
    private val roll3Group = Group()
    private var bgImage: Image? = null
    private var scorePanel: Image? = null
    private var scoreLabel: Label? = null
    private var winLabel: Label? = null
    /**
     * Distance in stage units that each slot moves per second while its roll spins; spinSlots
     * multiplies it by the frame delta.
     */
    private var spinVelocity = 2000
    /**
     * All three rolls start out spinning, so the strips turn during the opening fade until show's
     * action clears these flags.
     */
    private var isRoll1Spinning = true
    private var isRoll2Spinning = true
    private var isRoll3Spinning = true
    /**
     * Name of the Slots entry each roll must stop on; startSpin clears these, generateCombination
     * fills them, and spinSlots compares slot names against them.
     */
    private var roll1StopSlot = ""
    private var roll2StopSlot = ""
    private var roll3StopSlot = ""
    /**
     * Set in spinSlots to the y that the stopping slot reaches in that frame;
     * correctSlotsPositions shifts the whole roll by it and then resets it to zero.
     */
    private var roll1StopSlotOffset = 0f
    private var roll2StopSlotOffset = 0f
    private var roll3StopSlotOffset = 0f
    /**
     * Starting credit: each spin costs one, and a pending win is added on the next spin.
     */
    private var currentScore  = 100
    /**
     * Keeps checkWin from restarting the logo fade-in every frame once a win is shown; startSpin
     * clears it when it pays out.
     */
    private var winChecked = false
    /**
     * Payout of the current spin, set only by generateCombination's winning branch; nonzero means
     * a win is still to be shown or paid.
     */
    private var winSize = 0

    /**
     * Window size at construction; the camera, the FitViewport's world size, slotSize and the
     * whole layout come from it.
     */
    private var screenWidth = Gdx.graphics.width.toFloat()
    private var screenHeight = Gdx.graphics.height.toFloat()
    private var camera: OrthographicCamera = OrthographicCamera(screenWidth, screenHeight)
    private var stage: Stage = Stage(FitViewport(screenWidth, screenHeight, camera))
    private var replayBtn : Image? = null

    /**
     * Height and width of one symbol, a sixth of the screen height; the gap between symbols is a
     * tenth of it.
     */
    private var slotSize = 0f

    private var fontBatch : SpriteBatch = SpriteBatch()
    private var bitmapFont : BitmapFont? = null
    private var textStyle : Label.LabelStyle? = null

    init {
        // The Stage's constructor has already centred the camera, so stage coordinates start at
        // the bottom-left corner.

        stage.addAction(Actions.alpha(0F))
        // Sends touches to the stage, so the spin button's listener receives them.
        Gdx.input.inputProcessor = stage
        // Must be set before generateFont, which sizes the font from it.
        slotSize = screenHeight / 6

        generateFont()
    }

    override fun show() {
        // Loads everything synchronously before initImages reads textures from the manager.
        loadAssets()
        initImages()
        stage.addAction(
            Actions.sequence(
                Actions.fadeIn(2F),
                Actions.run {
                    // Stops all three rolls where they are once the two-second fade-in ends; no
                    // offset is set, so nothing snaps, and play then waits for the spin button.
                    isRoll1Spinning = false
                    isRoll2Spinning = false
                    isRoll3Spinning = false
                }
            )
        )
    }

    override fun render(delta: Float) {
        // Clears to a fixed colour each frame before drawing.
        Gdx.gl.glClearColor(0.35686275F, 0.16078432F, 0.03137255F, 1.0F)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // Order matters: spinSlots records a stop offset, correctSlotsPositions applies it before
        // this frame is drawn, checkWin reads the updated flags, and stage.act then runs pending
        // actions, such as removing recycled slots and advancing the spin sequence.
        spinSlots(delta)
        correctSlotsPositions()
        checkWin()
        stage.act(delta)
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        screenWidth = Gdx.graphics.width.toFloat()
        screenHeight = Gdx.graphics.height.toFloat()
        camera.viewportWidth = screenWidth
        camera.viewportHeight = screenHeight
        camera.update()
        // The FitViewport keeps the world size from construction and scales it into the new
        // window, letterboxing as needed.
        stage.viewport.update(width, height)
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }

    override fun dispose() {
        // Disposing the manager unloads every texture loaded in loadAssets.
        assetManager!!.dispose()
        fontBatch.dispose()
        bitmapFont!!.dispose()
        stage.dispose()
    }

    private fun loadAssets() {
        assetManager = AssetManager()

        assetManager!!.load(AssetDescriptors.bg_texture)
        assetManager!!.load(AssetDescriptors.big_win_texture)
        assetManager!!.load(AssetDescriptors.button_spin_texture)
        assetManager!!.load(AssetDescriptors.panel_texture)
        assetManager!!.load(AssetDescriptors.slot_machine_texture)
        assetManager!!.load(AssetDescriptors.symbol_9_texture)
        assetManager!!.load(AssetDescriptors.symbol_10_texture)
        assetManager!!.load(AssetDescriptors.symbol_a_texture)
        assetManager!!.load(AssetDescriptors.symbol_chest_texture)
        assetManager!!.load(AssetDescriptors.symbol_crown_texture)
        assetManager!!.load(AssetDescriptors.symbol_goblet_texture)
        assetManager!!.load(AssetDescriptors.symbol_j_texture)
        assetManager!!.load(AssetDescriptors.symbol_k_texture)
        assetManager!!.load(AssetDescriptors.symbol_midas_texture)
        assetManager!!.load(AssetDescriptors.symbol_q_texture)
        assetManager!!.load(AssetDescriptors.symbol_scatter_texture)
        assetManager!!.load(AssetDescriptors.symbol_wild_texture)
        assetManager!!.load(AssetDescriptors.winner_texture)

        // Blocks until every queued texture is loaded, so the get calls in initImages and
        // spinSlots find them.
        assetManager!!.finishLoading()
    }

    private fun initImages() {
        // The groups are added first, so the background added next is drawn over them and hides
        // them wherever it is opaque.
        stage.addActor(roll1Group)
        stage.addActor(roll2Group)
        stage.addActor(roll3Group)

        val bgTexture : Texture = assetManager!!.get(AssetDescriptors.bg_texture)
        bgImage = Image(bgTexture)

        bgImage!!.setSize(screenWidth, screenHeight)
        bgImage!!.setPosition(0F, 0F)

        stage.addActor(bgImage)

        val panelTexture = assetManager!!.get(AssetDescriptors.panel_texture)
        scorePanel = Image(panelTexture)

        // A full-width bar one slot high along the top edge.
        scorePanel!!.setSize(screenWidth, slotSize)
        scorePanel!!.setPosition(screenWidth / 2 - scorePanel!!.width / 2, screenHeight - scorePanel!!.height)
        stage.addActor(scorePanel)

        scoreLabel = Label(currentScore.toString() , textStyle)
        // Centred horizontally; the label's centre sits at 1/1.7, about 59%, of the panel height.
        scoreLabel!!.setPosition(
            scorePanel!!.x + scorePanel!!.width / 2 - scoreLabel!!.width / 2,
            scorePanel!!.y + scorePanel!!.height / 1.7F - scoreLabel!!.height / 2
        )
        stage.addActor(scoreLabel)

        winLabel = Label("" , textStyle)
        // The label's centre is at 1 − 1/4.5, about 78%, of the panel width.
        winLabel!!.setPosition(
            scorePanel!!.x + scorePanel!!.width - scorePanel!!.width / 4.5f - winLabel!!.width / 2,
            scorePanel!!.y + scorePanel!!.height / 1.7F - winLabel!!.height / 2
        )
        stage.addActor(winLabel)

        val winnerTexture : Texture = assetManager!!.get(AssetDescriptors.winner_texture)
        winnerLogo = Image(winnerTexture)

        // Two slots wide, with a height that keeps the texture's aspect ratio, since an Image
        // starts at its texture's size; for example, a 400×200 texture with slotSize 120 becomes
        // 240×120.
        winnerLogo!!.setSize(slotSize * 2, slotSize * 2 * (winnerLogo!!.height / winnerLogo!!.width))
        winnerLogo!!.setPosition(screenWidth / 2 - winnerLogo!!.width / 2, screenHeight / 2 - winnerLogo!!.height / 2)
        stage.addActor(winnerLogo)
        // Hidden until checkWin fades it in.
        winnerLogo!!.addAction(Actions.alpha(0F))

        val spinTexture: Texture = assetManager!!.get(AssetDescriptors.button_spin_texture)
        replayBtn = Image(spinTexture)
        replayBtn!!.setSize(slotSize, slotSize * (replayBtn!!.height / replayBtn!!.width))
        // Placed 1.5 button widths from the right edge and one button height above the bottom.
        replayBtn!!.setPosition(screenWidth - replayBtn!!.width * 1.5f, replayBtn!!.height)
        replayBtn!!.addListener( object : InputListener()
        {
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean
            {
                startSpin()
                // InputListener.touchDown returns false, so no touchUp or drag events follow for
                // this touch.
                return super.touchDown(event, x, y, pointer, button)
            }
        }
        )
        stage.addActor(replayBtn)

        // The middle roll is centred and the side rolls sit 1.1 slot widths to its left and right,
        // leaving a 0.1-slot gap; each group's y puts its y-0 slot at the screen's vertical
        // centre.
        roll2Group.setPosition(screenWidth / 2 - slotSize / 2, screenHeight / 2 - slotSize / 2)
        roll1Group.setPosition(roll2Group.x - slotSize * 1.1f, screenHeight / 2 - slotSize / 2)
        roll3Group.setPosition(roll2Group.x + slotSize * 1.1f,  screenHeight / 2 - slotSize / 2)

        // Each roll gets every Slots entry once, in its own shuffled order, stacked upward from y
        // 0 in steps of 1.1 slot heights; userObject keeps the entry for the stop check and for
        // recycling.
        for (slot in Slots.entries.shuffled()) {
            val texture = assetManager!!.get(slot.assetDescriptor)
            val image = Image(texture)
            image.userObject = slot
            image.setSize(slotSize, slotSize)
            image.setPosition(
                0f,
                if (roll1Group.children.isEmpty()) 0f
                else roll1Group.children.last().y + slotSize * 1.1f
            )
            roll1Group.addActor(image)
        }

        for (slot in Slots.entries.shuffled()) {
            val texture = assetManager!!.get(slot.assetDescriptor)
            val image = Image(texture)
            image.userObject = slot
            image.setSize(slotSize, slotSize)
            image.setPosition(
                0f,
                if (roll2Group.children.isEmpty()) 0f
                else roll2Group.children.last().y + slotSize * 1.1f
            )
            roll2Group.addActor(image)
        }

        for (slot in Slots.entries.shuffled()) {
            val texture = assetManager!!.get(slot.assetDescriptor)
            val image = Image(texture)
            image.userObject = slot
            image.setSize(slotSize, slotSize)
            image.setPosition(
                0f,
                if (roll3Group.children.isEmpty()) 0f
                else roll3Group.children.last().y + slotSize * 1.1f
            )
            roll3Group.addActor(image)
        }
    }

    private fun spinSlots(delta: Float) {

        // Top slot of each strip, taken before any slot moves; a recycled slot is placed one step
        // above it.
        val lastSlotRoll1 = roll1Group.children.last()
        val lastSlotRoll2 = roll2Group.children.last()
        val lastSlotRoll3 = roll3Group.children.last()

        if(isRoll1Spinning) {
            for (slot: Actor in roll1Group.children) {
                val comparedSlot = slot.userObject as Slots
                // A roll stops when its target slot is between −slotSize/2 (exclusive) and 0
                // before this frame's move; with slotSize 120 that is −60 < y ≤ 0, and at 2000
                // units/s with delta 0.016 a slot falls 32 per frame, so it lands inside that
                // window on a pass.
                if (comparedSlot.name == roll1StopSlot && slot.y <= 0 && slot.y > -slotSize / 2) {
                    isRoll1Spinning = false
                    // The whole roll still moves this frame, so the offset is taken where this
                    // slot is about to be moved to.
                    roll1StopSlotOffset = slot.y - spinVelocity * delta
                }
                slot.setPosition(slot.x, slot.y - spinVelocity * delta)

                // A slot more than five slot heights below the base is replaced by a copy on top
                // of the strip, so each roll keeps the same symbols in an endless loop. The old
                // slot leaves in stage.act, after this loop, so no later slot is skipped.
                if (slot.y + slot.height * 5 < 0) {
                    val texture = assetManager!!.get((slot.userObject as Slots).assetDescriptor)
                    val image = Image(texture)
                    image.setSize(slotSize, slotSize)
                    image.userObject = slot.userObject
                    image.setPosition(0f, lastSlotRoll1.y + slotSize * 1.1f)
                    roll1Group.addActor(image)
                    slot.addAction(Actions.removeActor())
                }
            }
        }
        if(isRoll2Spinning) {
            for (slot: Actor in roll2Group.children) {
                val comparedSlot = slot.userObject as Slots
                if (comparedSlot.name == roll2StopSlot && slot.y <= 0 && slot.y > -slotSize / 2) {
                    isRoll2Spinning = false
                    roll2StopSlotOffset = slot.y - spinVelocity * delta
                }
                slot.setPosition(slot.x, slot.y - spinVelocity * delta)

                if (slot.y + slot.height * 5 < 0) {
                    val texture = assetManager!!.get((slot.userObject as Slots).assetDescriptor)
                    val image = Image(texture)
                    image.setSize(slotSize, slotSize)
                    image.userObject = slot.userObject
                    image.setPosition(0f, lastSlotRoll2.y + slotSize * 1.1f)
                    roll2Group.addActor(image)
                    slot.addAction(Actions.removeActor())
                }
            }
        }
        if(isRoll3Spinning) {
            for (slot: Actor in roll3Group.children) {
                val comparedSlot = slot.userObject as Slots
                if (comparedSlot.name == roll3StopSlot && slot.y <= 0 && slot.y > -slotSize / 2) {
                    isRoll3Spinning = false
                    roll3StopSlotOffset = slot.y - spinVelocity * delta
                }
                slot.setPosition(slot.x, slot.y - spinVelocity * delta)

                if (slot.y + slot.height * 5 < 0) {
                    val texture = assetManager!!.get((slot.userObject as Slots).assetDescriptor)
                    val image = Image(texture)
                    image.setSize(slotSize, slotSize)
                    image.userObject = slot.userObject
                    image.setPosition(0f, lastSlotRoll3.y + slotSize * 1.1f)
                    roll3Group.addActor(image)
                    slot.addAction(Actions.removeActor())
                }
            }
        }

    }

    private fun generateCombination() {
        // nextInt(0, 100) gives 0 to 99, so 71 to 99 produce a win: 29 chances in 100.
        if(Random.nextInt(0, 100) > 70)
        {
            val winSlot = Slots.entries.random()
            roll1StopSlot = winSlot.name
            roll2StopSlot = roll1StopSlot
            roll3StopSlot = roll2StopSlot
            // Payout for three of this symbol; it is shown when the rolls stop and added to the
            // score on the next spin.
            when(winSlot)
            {
                Slots.CHEST -> winSize = 2
                Slots.A -> winSize = 4
                Slots.CROW -> winSize = 6
                Slots.GOBLET -> winSize = 8
                Slots.J -> winSize = 10
                Slots.K -> winSize = 12
                Slots.MIDAS -> winSize = 16
                Slots.NINE -> winSize = 24
                Slots.Q -> winSize = 28
                Slots.SCATTER -> winSize = 32
                Slots.TEN -> winSize = 36
                Slots.WILD -> winSize = 44
            }
        }
        else
        {
            // These picks are independent, and only the branch above sets winSize, so three equal
            // picks here pay nothing.
            roll1StopSlot = Slots.entries.random().name
            roll2StopSlot = Slots.entries.random().name
            roll3StopSlot = Slots.entries.random().name
        }

    }

    private fun startSpin()
    {
        // Ignored while any roll still spins, including the wait before the stop symbols are
        // chosen.
        if(isRoll1Spinning || isRoll2Spinning || isRoll3Spinning) return
        // The previous spin's win is paid here: for example, a score of 99 with winSize 2 becomes
        // 101, then 100 after this spin's cost.
        if(winSize > 0)
        {
            winChecked = false
            winnerLogo!!.addAction(Actions.fadeOut(0.5F))
            currentScore = currentScore + winSize
            winSize = 0
            winLabel!!.setText("")
        }
        currentScore--
        scoreLabel!!.setText(currentScore)
        // Drops the previous targets, so the rolls keep spinning until generateCombination sets
        // new ones.
        roll1StopSlot = ""
        roll2StopSlot = ""
        roll3StopSlot = ""
        // Rolls start 0.2 s apart from left to right; stop symbols are chosen 2 s after the third
        // starts, 2.4 s after the press, so each roll spins at least that long.
        stage.addAction(
            Actions.sequence(
                Actions.run { isRoll1Spinning = true },
                Actions.delay(0.2F),
                Actions.run { isRoll2Spinning = true },
                Actions.delay(0.2F),
                Actions.sequence(
                    Actions.run { isRoll3Spinning = true },
                    Actions.delay(2F),
                    Actions.run { generateCombination() }
                )
            )
        )

    }

    private fun checkWin()
    {
        // There is nothing to show when there is no win or it has already been shown.
        if(winChecked || winSize <= 0 ) return

        // Waits until all three rolls stop, which can be several frames after the symbols are
        // chosen.
        if(isRoll1Spinning || isRoll2Spinning || isRoll3Spinning) return

        winLabel!!.setText(winSize.toString())
        winLabel!!.color = Color.RED
        winChecked = true
        winnerLogo!!.addAction(Actions.fadeIn(0.5F))
    }

    private fun correctSlotsPositions()
    {
        // Shifting every slot of the roll by the offset moves the stop slot to y 0, the group's
        // base at screen centre; for example, a slot at −10 that falls 32 gives an offset of −42,
        // and −42 − (−42) = 0.
        if(roll1StopSlotOffset != 0F)
        {
            for (slot: Actor in roll1Group.children) {
                slot.setPosition(slot.x, slot.y - roll1StopSlotOffset)
            }
            roll1StopSlotOffset = 0F
        }

        if(roll2StopSlotOffset != 0F)
        {
            for (slot: Actor in roll2Group.children) {
                slot.setPosition(slot.x, slot.y - roll2StopSlotOffset)
            }
            roll2StopSlotOffset = 0F
        }

        if(roll3StopSlotOffset != 0F)
        {
            for (slot: Actor in roll3Group.children) {
                slot.setPosition(slot.x, slot.y - roll3StopSlotOffset)
            }
            roll3StopSlotOffset = 0F
        }
    }

    private fun generateFont()
    {
        val generator = FreeTypeFontGenerator(Gdx.files.internal("bitmapfont/Amatic-Bold.ttf"))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter().apply {
            // Font size follows the symbol size: slotSize 120 gives 85, since 120 / 1.4 ≈ 85.7 is
            // truncated.
            size = (slotSize / 1.4).toInt()
            color = Color.WHITE
        }
        bitmapFont = generator.generateFont(parameter)
        // The generator is only needed to build the font, which stays in use until dispose.
        generator.dispose()

        textStyle = Label.LabelStyle(bitmapFont,Color.WHITE)
    }
}
