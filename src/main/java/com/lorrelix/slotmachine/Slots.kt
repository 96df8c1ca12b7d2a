/*
 * Enumerates the twelve reel symbols, each pairing an integer weight with the texture descriptor
 * used to draw it.
 */
package com.lorrelix.slotmachine

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.graphics.Texture

enum class Slots(val weight: Int, val assetDescriptor: AssetDescriptor<Texture>) {
    /**
     * Every entry has weight 2, so no symbol's weight differs from any other's.
     */
    K(2, AssetDescriptors.symbol_k_texture),
    NINE(2, AssetDescriptors.symbol_9_texture),
    TEN(2, AssetDescriptors.symbol_10_texture),
    A(2, AssetDescriptors.symbol_a_texture),
    CHEST(2, AssetDescriptors.symbol_chest_texture),
    CROW(2, AssetDescriptors.symbol_crown_texture),
    GOBLET(2, AssetDescriptors.symbol_goblet_texture),
    J(2, AssetDescriptors.symbol_j_texture),
    MIDAS(2, AssetDescriptors.symbol_midas_texture),
    Q(2, AssetDescriptors.symbol_q_texture),
    SCATTER(2, AssetDescriptors.symbol_scatter_texture),
    WILD(2, AssetDescriptors.symbol_wild_texture)
}
