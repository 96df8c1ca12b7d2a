/*
 * Holds the eighteen texture file names as compile-time constants, which AssetDescriptors turns
 * into typed load descriptors; each is a relative path resolved by the asset loader.
 */
package com.lorrelix.slotmachine

class GameAssets {
    companion object {
        const val bg_path = "bg.png"
        const val slot_machine_path = "slot_machine.png"
        const val winner_path = "winner.png"
        const val big_win_path = "big_win.png"
        const val panelpath="panel.png"
        const val button_spin_path="button_spin.png"

        /**
         * Letter case differs between names, as in symbol_K and symbol_J versus symbol_a and
         * symbol_q; each must match its stored file exactly, since asset lookup on Android is
         * case-sensitive.
         */
        const val symbol_k_path = "symbol_K.png"
        const val symbol_9_path = "symbol_9.png"
        const val symbol_10_path = "symbol_10.png"
        const val symbol_a_path = "symbol_a.png"
        const val symbol_chest_path = "symbol_chest.png"
        const val symbol_crown_path = "symbol_crown.png"
        const val symbol_goblet_path = "symbol_goblet.png"
        const val symbol_j_path = "symbol_J.png"
        const val symbol_midas_path = "symbol_midas.png"
        const val symbol_q_path = "symbol_q.png"
        const val symbol_scatter_path = "symbol_scatter.png"
        const val symbol_wild_path = "symbol_wild.png"
    }
}
