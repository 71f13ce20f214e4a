/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Fence;

/**
 * Block data of one material, with the states the plugin turns: facing, half, bed part and fence
 * faces. Parsed from and printed as "minecraft:name[state=value,...]".
 */
public class StandInBlockData implements BlockData {
    private static final Map<Material, StandInBlockData> plain = new EnumMap<>(Material.class);

    protected final Material material;

    protected StandInBlockData(Material material) {
        this.material = material;
    }

    /**
     * A shared instance: callers that hand it out must clone it.
     */
    static synchronized StandInBlockData of(Material material) {
        return plain.computeIfAbsent(material, StandInBlockData::create);
    }

    /**
     * The state type is chosen from the material name alone, so any other material gets data with
     * no states at all, whereas the server gives each block its full set of states.
     */
    static StandInBlockData create(Material material) {
        String name = material.name();
        if (name.endsWith("_BED")) {
            return new BedData(material);
        } else if (name.endsWith("_FENCE")) {
            return new FenceData(material);
        } else if (name.endsWith("_STAIRS") || name.equals("CHEST") || name.equals("WALL_TORCH")) {
            return new DirectionalData(material);
        } else if (name.startsWith("TALL_") || name.equals("LARGE_FERN") || name.equals("SUNFLOWER") || name.equals("ROSE_BUSH")) {
            return new BisectedData(material);
        }
        return new StandInBlockData(material);
    }

    static StandInBlockData parse(String data) {
        String text = data.trim();
        int open = text.indexOf('[');
        String name = open < 0 ? text : text.substring(0, open);
        if (name.startsWith("minecraft:")) {
            name = name.substring("minecraft:".length());
        }
        StandInBlockData result = create(Material.valueOf(name.toUpperCase()));
        if (open >= 0) {
            // State names this data does not hold are passed over quietly, whereas the server's
            // parser rejects an unknown state with an IllegalArgumentException.
            for (String state : text.substring(open + 1, text.lastIndexOf(']')).split(",")) {
                String[] pair = state.split("=");
                if (pair.length == 2) {
                    result.setState(pair[0].trim(), pair[1].trim());
                }
            }
        }
        return result;
    }

    protected void setState(String key, String value) {
    }

    protected String states() {
        return "";
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public StandInBlockData clone() {
        StandInBlockData copy = create(material);
        copy.copyFrom(this);
        return copy;
    }

    protected void copyFrom(StandInBlockData other) {
    }

    @Override
    public String toString() {
        String states = states();
        return "minecraft:" + material.name().toLowerCase() + (states.isEmpty() ? "" : "[" + states + "]");
    }

    static class DirectionalData extends StandInBlockData implements Directional {
        private BlockFace facing = BlockFace.NORTH;

        DirectionalData(Material material) {
            super(material);
        }

        @Override
        public BlockFace getFacing() {
            return facing;
        }

        @Override
        public void setFacing(BlockFace facing) {
            this.facing = facing;
        }

        @Override
        protected void setState(String key, String value) {
            if (key.equals("facing")) {
                facing = BlockFace.valueOf(value.toUpperCase());
            }
        }

        @Override
        protected String states() {
            // Only facing is printed here, while the server's string for stairs or a chest also
            // holds their other states, such as half, shape or waterlogged.
            return "facing=" + facing.name().toLowerCase();
        }

        @Override
        protected void copyFrom(StandInBlockData other) {
            facing = ((DirectionalData) other).facing;
        }
    }

    static class BedData extends DirectionalData implements Bed {
        private Part part = Part.FOOT;

        BedData(Material material) {
            super(material);
        }

        @Override
        public Part getPart() {
            return part;
        }

        @Override
        protected void setState(String key, String value) {
            if (key.equals("part")) {
                part = Part.valueOf(value.toUpperCase());
            }
            super.setState(key, value);
        }

        @Override
        protected String states() {
            return super.states() + ",part=" + part.name().toLowerCase();
        }

        @Override
        protected void copyFrom(StandInBlockData other) {
            super.copyFrom(other);
            part = ((BedData) other).part;
        }
    }

    static class BisectedData extends StandInBlockData implements Bisected {
        private Half half = Half.BOTTOM;

        BisectedData(Material material) {
            super(material);
        }

        @Override
        public Half getHalf() {
            return half;
        }

        @Override
        public void setHalf(Half half) {
            this.half = half;
        }

        @Override
        protected void setState(String key, String value) {
            if (key.equals("half")) {
                half = value.equalsIgnoreCase("upper") || value.equalsIgnoreCase("top") ? Half.TOP : Half.BOTTOM;
            }
        }

        @Override
        protected String states() {
            return "half=" + (half == Half.TOP ? "upper" : "lower");
        }

        @Override
        protected void copyFrom(StandInBlockData other) {
            half = ((BisectedData) other).half;
        }
    }

    static class FenceData extends StandInBlockData implements Fence {
        private final Set<BlockFace> faces = EnumSet.noneOf(BlockFace.class);

        FenceData(Material material) {
            super(material);
        }

        @Override
        public Set<BlockFace> getFaces() {
            return EnumSet.copyOf(faces);
        }

        @Override
        public void setFace(BlockFace face, boolean has) {
            if (has) {
                faces.add(face);
            } else {
                faces.remove(face);
            }
        }

        @Override
        protected void setState(String key, String value) {
            try {
                setFace(BlockFace.valueOf(key.toUpperCase()), Boolean.parseBoolean(value));
            } catch (IllegalArgumentException e) {
                // waterlogged and the like are not kept
            }
        }

        @Override
        protected String states() {
            StringBuilder text = new StringBuilder();
            for (BlockFace face : faces) {
                text.append(text.length() == 0 ? "" : ",").append(face.name().toLowerCase()).append("=true");
            }
            return text.toString();
        }

        @Override
        protected void copyFrom(StandInBlockData other) {
            faces.addAll(((FenceData) other).faces);
        }
    }
}
