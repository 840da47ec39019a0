package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.assets.GameResources;
import app.mahjong.AssetLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A group representing a single piece of the mahjong game
 */
public class Piece extends Group implements Externalizable {

    /**
     * The images of the piece: its icon, its base and the hover and selection overlays
     */
    private Image icon, base, hoverOverlay, selectedOverlay;
    /**
     * The pieces which must be removed before this one can be selected
     */
    private Array<Piece> predecessors;
    /**
     * The pieces which cannot be removed before this one
     * (basically the inverse of {@link #predecessors})
     */
    private Array<Piece> successors;
    /**
     * Temporary stores the predecessors for backing up their states
     */
    private Array<Piece> savedPredecessors;
    /**
     * Temporary stores the successors for backing up their states
     */
    private Array<Piece> savedSuccessors;
    /**
     * The index of the icon region shown on this piece.
     */
    private int colorIndex;

    /**
     * The level on which this piece is placed
     */
    public int level;
    /**
     * The slot of this piece, compared against the slots of its predecessors to find its free sides
     */
    public int slot;
    /**
     * The piece's variant within a slot
     */
    public int variant;
    /**
     * True while the pointer hovers over this piece
     */
    private boolean hovered;
    /**
     * True while this piece is being dragged
     */
    public boolean dragging;
    /**
     * Progress of the drag animation, reset when dragging starts
     */
    public float dragProgress;
    /**
     * True if no predecessor lies on a higher level and the piece is not enclosed on both sides
     */
    public boolean available;

    /**
     * Creates a new instance of this object with dimensions and hover/selection overlays set up
     * @param renderer not used by this constructor
     */
    public Piece(PolygonSpriteBatch renderer) {
        // sets the base (i.e. the shape)
        base = new Image(GameResources.INSTANCE.mahjongRegions.bgRegion);
        addActor(base);
        // adds the icon
        icon = new Image(GameResources.INSTANCE.mahjongRegions.suitRegions[0]);
        addActor(icon);
        // adds the selection overlay
        selectedOverlay = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/selected.png")));
        selectedOverlay.setPosition(-6.0f, -4.0f);
        addActor(selectedOverlay);
        selectedOverlay.setVisible(false);
        // adds the hover overlay with an endlessly repeated action
        hoverOverlay = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/hover.png")));
        hoverOverlay.setPosition(-6.0f, -4.0f);
        addActor(hoverOverlay);
        hoverOverlay.setVisible(false);
        hoverOverlay.addAction(Actions.repeat(RepeatAction.FOREVER,
                Actions.sequence(
                        Actions.fadeOut(0.8f),
                        Actions.fadeIn(0.8f))
        ));
        hovered = false;
        // resizes the piece to its base
        setSize(base.getWidth(), base.getHeight());
        // uses the center of the piece
        setOrigin(getWidth() / 2, getHeight() / 2);
        // resets the dragging information
        dragging = false;
        dragProgress = 0.0f;
        // The link lists stay null until initialize runs, so call it before any link or
        // availability method.
        setTransform(false);
    }

    /**
     * Creates a new instance with the given parameters
     * @param level the piece's level
     * @param slot the piece's slot
     * @param variant the piece's variant within the slot
     * @param renderer passed on to the other constructor
     */
    public Piece(int level, int slot, int variant, PolygonSpriteBatch renderer) {
        // call the other constructor
        this(renderer);
        // stores all settings
        initialize(level, slot, variant);
    }

    /**
     * Updates the availability of this piece. The piece is available if no predecessor lies on a higher
     * level and it does not have predecessors on both its left and its right side.
     */
    private void updateAvailability() {
        // whether this piece is covered by a higher level
        boolean blocked = false;
        // true if a predecessor lies to the left of this piece
        boolean leftBlocked = false;
        // true if a predecessor lies to the right of this piece
        boolean rightBlocked = false;
        // With no predecessors the piece stays available. A predecessor in the same slot on the
        // same or a lower level counts toward neither side.
        for (Piece piece : predecessors) {
            // a predecessor on a higher level covers this piece
            if (piece.level > this.level) {
                blocked = true;
                // Once covered, the result is false whatever the sides, so the remaining
                // predecessors need not be checked.
                break;
            }
            if (piece.slot < this.slot) {
                leftBlocked = true;
            } else if (piece.slot > this.slot) {
                rightBlocked = true;
            }
        }
        // available unless covered or enclosed on both sides
        available = ! blocked && ! (leftBlocked && rightBlocked);
    }

    /**
     * adds a new predecessor to this piece unless it is already present.
     * @param checked the predecessor to add
     */
    public void addPredecessor(Piece checked) {
        // Availability is recomputed only when the list actually changed.
        if (! predecessors.contains(checked, false)) {
            predecessors.add(checked);
            updateAvailability();
        }
    }

    /**
     * Selects this piece by showing the selection overlay.
     */
    public void select() {
        setTransform(true);
        // Selection replaces the hover overlay. onHoverExit shows it again if the piece is still
        // hovered.
        if (hovered) {
            hoverOverlay.setVisible(false);
        }
        selectedOverlay.setVisible(true);
    }

    /**
     * Clears the hover state and hides the hover overlay.
     */
    public void deselect() {
        // The selection overlay is left as it is; onHoverExit is what hides it.
        hovered = false;
        hoverOverlay.setVisible(false);
        setTransform(false);
    }

    /**
     * Removes the dragging state from this piece.
     */
    public void cancelDrag() {
        // dragProgress is kept; only startDrag resets it.
        dragging = false;
    }

    /**
     * Gives this piece the dragging state and resets the drag progress.
     */
    public void startDrag() {
        dragging = true;
        dragProgress = 0;
    }

    /**
     * Removes the provided piece from this object's predecessors
     * @param checked the predecessor to remove
     */
    public void removePredecessor(Piece checked) {
        // Recomputes availability even when the piece was not in the list.
        predecessors.removeValue(checked, false);
        updateAvailability();
    }

    /**
     * Removes the provided piece from this object's successors
     * @param checked the successor to remove
     */
    public void removeSuccessor(Piece checked) {
        // Availability depends only on predecessors, so nothing is recomputed here. Neither this
        // nor the add methods touch the other piece, so callers keep both pieces' lists in step.
        successors.removeValue(checked, false);
    }

    /**
     * Hides the selection overlay and shows the hover overlay again if this piece is hovered
     */
    public void onHoverExit() {
        selectedOverlay.setVisible(false);
        if (hovered) {
            hoverOverlay.setVisible(true);
        } else {
            setTransform(false);
        }
    }

    /**
     * @return a list which contains all the pieces which cannot be removed before this one
     */
    public Array<Piece> getSuccessors() {
        return successors;
    }

    /**
     * @return the index of the icon region shown on this piece
     */
    public int getColorIndex() { return colorIndex; }

    /**
     * Handles when the player hovers over this piece
     */
    public void onHoverEnter() {
        setTransform(true);
        hovered = true;
        hoverOverlay.setVisible(true);
    }

    /**
     * Stores the position of this piece, uses the raised base above level 0 and starts with empty links
     * @param level the level of the piece
     * @param slot the slot of the piece
     * @param variant the variant in the slot
     */
    public void initialize(int level, int slot, int variant) {
        // sets the internal data
        this.level = level;
        this.slot = slot;
        this.variant = variant;
        // Only levels above 0 swap the base, and nothing swaps it back if initialize runs again
        // with level 0.
        if (level > 0) {
            base.setDrawable(new TextureRegionDrawable(GameResources.INSTANCE.mahjongRegions.bgNoShadowRegion));
        }
        // starts with no connections
        predecessors = new Array<Piece>();
        // Fresh lists replace any old ones, so a repeat call drops all links and backups.
        // available is reset to true without recomputing.
        successors = new Array<Piece>();
        savedPredecessors = new Array<Piece>();
        savedSuccessors = new Array<Piece>();
        available = true;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Restores the predecessors and successors from the saved lists
     */
    public void restoreLinks() {
        // clears the list and adds all stored items
        predecessors.clear();
        // Elements are copied into the existing list, so later edits to the live list leave the
        // backup intact. Restoring before any save leaves both lists empty.
        for (Piece piece : savedPredecessors) {
            predecessors.add(piece);
        }
        // clears the list and adds all stored items
        successors.clear();
        for (Piece piece : savedSuccessors) {
            successors.add(piece);
        }
        // Only predecessors affect availability, so it is recomputed once after both lists are
        // rebuilt.
        updateAvailability();
    }

    /**
     * Backs up the predecessors and successors lists so that they can be restored.
     */
    public void saveLinks() {
        // clears the list and adds all items to be stored
        savedPredecessors.clear();
        // Copies references one by one. The backup is independent of later list changes, but the
        // Piece objects themselves are shared.
        for (Piece piece : predecessors) {
            savedPredecessors.add(piece);
        }
        // clears the list and adds all items to be stored
        savedSuccessors.clear();
        for (Piece piece : successors) {
            savedSuccessors.add(piece);
        }
    }

    /**
     * Sets the icon of this piece and thereby updates the drawable.
     * @param colorIndex the index of the icon region to use
     */
    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
        // colorIndex must be a valid index into icons, or the array access throws before the
        // region is replaced, with the field already changed.
        icon.setDrawable(new TextureRegionDrawable(GameResources.INSTANCE.mahjongRegions.suitRegions[colorIndex]));
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // passes the call on to all children
        for (Actor child : getChildren()) {
            child.setColor(r, g, b, a);
        }
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        // passes the call on to all children
        for (Actor child : getChildren()) {
            child.setColor(color);
        }
    }

    /**
     * Compares this piece against another piece and returns true if both occupy the same spot in the board.
     * That is, if they have the same level, slot and variant
     * @param object another piece instance
     * @return true if the other piece has the same parameters, false otherwise
     */
    @Override
    public boolean equals(Object object) {
        Piece other = (Piece) object;
        // Pieces with equal level, slot and variant compare equal regardless of colorIndex, links
        // or state.
        return this.level == other.level && this.slot == other.slot && this.variant == other.variant;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException {
        // Reads in the order writeExternal writes: four ints, 16 bytes per piece. The icon, base
        // and links are not updated here; setColorIndex and initialize do that.
        level = input.readInt();
        slot = input.readInt();
        variant = input.readInt();
        colorIndex = input.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // The order must match readExternal. Links, availability and drag state are not written.
        output.writeInt(level);
        output.writeInt(slot);
        output.writeInt(variant);
        output.writeInt(colorIndex);
    }

    /**
     * Adds the other piece to the list of successors of this piece unless it was already added.
     * @param successor the piece to add
     */
    public void addSuccessor(Piece successor) {
        if (! successors.contains(successor, false)) {
            successors.add(successor);
        }
    }
}
