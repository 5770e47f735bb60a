// Stand-in for Ponder's PonderScene: a built scene's title, texts and small level. Texts come from the mod's
// lang/en_us.json under <modid>.ponder.<scene id>.header, .text_1, .text_2, ...; a missing key shows as itself.
package net.createmod.ponder.foundation;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.world.level.Level;

public class PonderScene {
    private final Map<String, String> lang;
    private final String modId;
    private final Level level = new Level(0);
    private final List<Text> texts = new ArrayList<>();
    private String id;
    private String title;

    @SuppressWarnings("unchecked")
    private PonderScene(String modId) {
        this.modId = modId;
        // Always reads en_us from the classpath, whereas Minecraft resolves translation keys in
        // the player's selected language from loaded resource packs and falls back to en_us.
        InputStream in = PonderScene.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        lang = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), HashMap.class);
    }

    public static PonderScene build(String modId, PonderStoryBoard storyBoard) {
        PonderScene scene = new PonderScene(modId);
        storyBoard.program(new SceneBuilder(scene), new SceneBuildingUtil());
        return scene;
    }

    public void setTitle(String sceneId) {
        id = sceneId;
        title = translate("header");
    }

    public Text addText(int duration) {
        Text text = new Text(translate("text_" + (texts.size() + 1)), duration);
        texts.add(text);
        return text;
    }

    private String translate(String suffix) {
        String key = modId + ".ponder." + id + "." + suffix;
        return lang.getOrDefault(key, key);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Level getLevel() {
        return level;
    }

    public List<Text> getTexts() {
        return texts;
    }

    public static final class Text {
        public final String text;
        public final int duration;
        public boolean keyFrame;

        Text(String text, int duration) {
            this.text = text;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "text (" + duration + " ticks" + (keyFrame ? ", key frame" : "") + "): " + text;
        }
    }
}
