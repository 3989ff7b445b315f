/**
 * Sony Ericsson phones send the common codes, soft keys -6/-7 and clear -8 included.
 */
public final class SonyEricssonKeyMapper extends DefaultKeyMapper {
}
