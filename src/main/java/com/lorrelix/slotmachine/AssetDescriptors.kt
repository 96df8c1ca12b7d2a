/*
 * Pairs each texture path from GameAssets with the Texture type as a libGDX AssetDescriptor, the
 * typed key an AssetManager takes for loading and fetching an asset. The companion object builds
 * all eighteen descriptors once, when it is first accessed, so every caller shares the same
 * instances. Six cover screen art such as the background, machine frame, win banners, panel and
 * spin button. The other twelve cover the reel symbols that the Slots enum references.
 */
package com.lorrelix.slotmachine

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.graphics.Texture

class AssetDescriptors {
    companion object {
        /**
         * The descriptor only names a file and a type; loading starts once it is handed to an
         * AssetManager, and a path that names no existing file makes that load fail.
         */
        val bg_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.bg_path, Texture::class.java)
        val slot_machine_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.slot_machine_path, Texture::class.java)
        val winner_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.winner_path, Texture::class.java)
        val big_win_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.big_win_path, Texture::class.java)
        val panel_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.panelpath, Texture::class.java)
        val button_spin_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.button_spin_path, Texture::class.java)

        /**
         * Each symbol descriptor below is referenced by exactly one Slots entry; for example,
         * symbol_crown_texture backs Slots.CROW. Renaming or removing one here means changing that
         * enum as well.
         */
        val symbol_k_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_k_path, Texture::class.java)
        val symbol_9_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_9_path, Texture::class.java)
        val symbol_10_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_10_path, Texture::class.java)
        val symbol_a_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_a_path, Texture::class.java)
        val symbol_chest_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_chest_path, Texture::class.java)
        val symbol_crown_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_crown_path, Texture::class.java)
        val symbol_goblet_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_goblet_path, Texture::class.java)
        val symbol_j_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_j_path, Texture::class.java)
        val symbol_midas_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_midas_path, Texture::class.java)
        val symbol_q_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_q_path, Texture::class.java)
        val symbol_scatter_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_scatter_path, Texture::class.java)
        val symbol_wild_texture: AssetDescriptor<Texture> =
            AssetDescriptor<Texture>(GameAssets.symbol_wild_path, Texture::class.java)
    }
}
