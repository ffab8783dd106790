// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
