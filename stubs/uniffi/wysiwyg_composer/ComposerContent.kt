/*
 * Part of the stand-in for the native uniffi_wysiwyg_composer library: the state of one composer
 * model (text, per-character inline formats, paragraph block kinds, selection, undo/redo) and its
 * HTML and markdown forms.
 */
package uniffi.wysiwyg_composer

internal const val LINK = "a:"
internal const val AT_ROOM = "at-room"
private val INLINE = listOf("strong", "em", "u", "del", "code")
private val MARKS = mapOf("strong" to "**", "em" to "*", "del" to "~~", "code" to "`")

// A paragraph's block kind (null, "ol", "ul", "blockquote", "pre") and list depth.
internal data class Block(val kind: String?, val indent: Int = 0)

internal class Content(
    val text: StringBuilder = StringBuilder(),
    val fmts: MutableList<Set<String>> = mutableListOf(),
    val blocks: MutableList<Block> = mutableListOf(Block(null)),
    var start: Int = 0,
    var end: Int = 0,
) {
    fun copy() = Content(StringBuilder(text), fmts.toMutableList(), blocks.toMutableList(), start, end)

    fun add(s: String, f: Set<String>) {
        s.forEach { c ->
            text.append(c)
            fmts.add(f)
            if (c == '\n') blocks.add(blocks.last().copy(indent = 0))
        }
    }
}

internal class Model {
    private var c = Content()
    private val undos = ArrayDeque<Content>()
    private val redos = ArrayDeque<Content>()
    // Formats switched on or off at a collapsed selection, for the next typed text.
    private var pendingOn = setOf<String>()
    private var pendingOff = setOf<String>()
    var patterns = listOf<String>()

    val text get() = c.text
    val start get() = minOf(c.start, c.end)
    val end get() = maxOf(c.start, c.end)

    fun record() {
        undos.addLast(c.copy())
        redos.clear()
    }

    fun load(content: Content) {
        c = content
        c.start = c.text.length
        c.end = c.text.length
        pendingOn = emptySet()
        pendingOff = emptySet()
    }

    fun undo() {
        undos.removeLastOrNull()?.let {
            redos.addLast(c)
            c = it
        }
    }

    fun redo() {
        redos.removeLastOrNull()?.let {
            undos.addLast(c)
            c = it
        }
    }

    fun select(s: Int, e: Int) {
        c.start = s.coerceIn(0, text.length)
        c.end = e.coerceIn(0, text.length)
        pendingOn = emptySet()
        pendingOff = emptySet()
    }

    private fun paragraphAt(pos: Int) = (0 until pos.coerceAtMost(text.length)).count { text[it] == '\n' }

    // Typed text takes the formats of the character before it (links and mentions excepted),
    // changed by the formats switched at the cursor.
    private fun typingFormats(at: Int): Set<String> {
        val before = if (at > 0 && text[at - 1] != '\n') c.fmts[at - 1].filter { it in INLINE }.toSet() else emptySet()
        return before - pendingOff + pendingOn
    }

    fun replace(s0: Int, e0: Int, insert: String) = insertFormatted(s0, e0, insert, null)

    fun insertFormatted(s0: Int, e0: Int, insert: String, formats: Set<String>?) {
        val s = minOf(s0, e0).coerceIn(0, text.length)
        val e = maxOf(s0, e0).coerceIn(0, text.length)
        record()
        val f = formats ?: typingFormats(s)
        val k = paragraphAt(s)
        repeat(text.substring(s, e).count { it == '\n' }) { c.blocks.removeAt(k + 1) }
        repeat(insert.count { it == '\n' }) { c.blocks.add(k + 1, c.blocks[k].copy(indent = c.blocks[k].indent)) }
        text.replace(s, e, insert)
        repeat(e - s) { c.fmts.removeAt(s) }
        c.fmts.addAll(s, List(insert.length) { if (insert[it] == '\n') emptySet() else f })
        c.start = s + insert.length
        c.end = c.start
        pendingOn = emptySet()
        pendingOff = emptySet()
    }

    private fun active(format: String): Boolean =
        if (start == end) format in typingFormats(start)
        else (start until end).all { text[it] == '\n' || format in c.fmts[it] }

    fun toggle(format: String) {
        if (start == end) {
            if (active(format)) {
                pendingOff = pendingOff + format
                pendingOn = pendingOn - format
            } else {
                pendingOn = pendingOn + format
                pendingOff = pendingOff - format
            }
            return
        }
        val on = !active(format)
        record()
        for (i in start until end) {
            if (text[i] != '\n') c.fmts[i] = if (on) c.fmts[i] + format else c.fmts[i] - format
        }
    }

    private fun paragraphs() = paragraphAt(start)..paragraphAt(end)

    fun block(kind: String) {
        record()
        val on = paragraphs().any { c.blocks[it].kind != kind }
        paragraphs().forEach { c.blocks[it] = Block(if (on) kind else null) }
    }

    fun indent(by: Int) {
        record()
        paragraphs().forEach { p ->
            val b = c.blocks[p]
            if (b.kind == "ol" || b.kind == "ul") c.blocks[p] = b.copy(indent = (b.indent + by).coerceAtLeast(0))
        }
    }

    private fun linkAt(i: Int) = c.fmts.getOrNull(i)?.firstOrNull { it.startsWith(LINK) }

    fun setLink(url: String) {
        record()
        for (i in start until end) c.fmts[i] = c.fmts[i].filterNot { it.startsWith(LINK) }.toSet() + (LINK + url)
    }

    fun removeLinks() {
        record()
        var s = start
        var e = end
        if (s == e) {
            val link = linkAt(s) ?: linkAt(s - 1) ?: return
            while (s > 0 && linkAt(s - 1) == link) s--
            while (e < text.length && linkAt(e) == link) e++
        }
        for (i in s until e) c.fmts[i] = c.fmts[i].filterNot { it.startsWith(LINK) }.toSet()
    }

    fun linkAction(): LinkAction {
        if (c.blocks[paragraphAt(start)].kind == "pre" || active("code")) return LinkAction.Disabled
        val link = linkAt(start) ?: if (start > 0 && start == end) linkAt(start - 1) else null
        return when {
            link != null -> LinkAction.Edit(link.removePrefix(LINK))
            start == end -> LinkAction.CreateWithText
            else -> LinkAction.Create
        }
    }

    fun mentions(): MentionsState {
        val targets = c.fmts.mapNotNull { f -> f.firstOrNull { it.startsWith(LINK) } }.distinct()
            .map { it.removePrefix(LINK).substringAfter("#/", "").substringBefore("?") }
        return MentionsState(
            targets.filter { it.startsWith("@") },
            targets.filter { it.startsWith("!") },
            targets.filter { it.startsWith("#") },
            c.fmts.any { AT_ROOM in it },
        )
    }

    fun actionStates(): Map<ComposerAction, ActionState> {
        fun state(on: Boolean) = if (on) ActionState.REVERSED else ActionState.ENABLED
        val b = c.blocks[paragraphAt(start)]
        val inList = b.kind == "ol" || b.kind == "ul"
        return mapOf(
            ComposerAction.BOLD to state(active("strong")),
            ComposerAction.ITALIC to state(active("em")),
            ComposerAction.UNDERLINE to state(active("u")),
            ComposerAction.STRIKE_THROUGH to state(active("del")),
            ComposerAction.INLINE_CODE to state(active("code")),
            ComposerAction.LINK to if (linkAction() is LinkAction.Disabled) ActionState.DISABLED else state(linkAction() is LinkAction.Edit),
            ComposerAction.UNDO to if (undos.isEmpty()) ActionState.DISABLED else ActionState.ENABLED,
            ComposerAction.REDO to if (redos.isEmpty()) ActionState.DISABLED else ActionState.ENABLED,
            ComposerAction.ORDERED_LIST to state(b.kind == "ol"),
            ComposerAction.UNORDERED_LIST to state(b.kind == "ul"),
            ComposerAction.QUOTE to state(b.kind == "blockquote"),
            ComposerAction.CODE_BLOCK to state(b.kind == "pre"),
            ComposerAction.INDENT to if (inList) ActionState.ENABLED else ActionState.DISABLED,
            ComposerAction.UNINDENT to if (inList && b.indent > 0) ActionState.ENABLED else ActionState.DISABLED,
        )
    }

    // Paragraphs as (block, range of the text).
    private fun paragraphRanges(): List<Pair<Block, IntRange>> {
        var from = 0
        return c.blocks.mapIndexed { i, b ->
            val to = if (i == c.blocks.size - 1) text.length else text.indexOf('\n', from)
            (b to (from until to)).also { from = to + 1 }
        }
    }

    private fun inlineHtml(range: IntRange, marker: Map<Int, String> = emptyMap()): String {
        val out = StringBuilder()
        var open = listOf<String>()
        fun tag(f: String) = when {
            f.startsWith(LINK) -> "a href=\"${f.removePrefix(LINK)}\""
            f == AT_ROOM -> "a data-mention-type=\"at-room\" href=\"#\""
            else -> f
        }
        fun name(f: String) = if (f.startsWith(LINK) || f == AT_ROOM) "a" else f
        for (i in range.first..range.last + 1) {
            marker[i]?.let { out.append(it) }
            if (i > range.last) break
            val want = c.fmts[i].sortedBy { if (it.startsWith(LINK) || it == AT_ROOM) -1 else INLINE.indexOf(it) }
            var keep = 0
            while (keep < open.size && keep < want.size && open[keep] == want[keep]) keep++
            open.drop(keep).reversed().forEach { out.append("</${name(it)}>") }
            want.drop(keep).forEach { out.append("<${tag(it)}>") }
            open = want
            when (val ch = text[i]) {
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '&' -> out.append("&amp;")
                else -> out.append(ch)
            }
        }
        open.reversed().forEach { out.append("</${name(it)}>") }
        return out.toString()
    }

    fun html(marker: Map<Int, String> = emptyMap()): String {
        val paras = paragraphRanges()
        if (paras.size == 1 && paras[0].first.kind == null) return inlineHtml(paras[0].second, marker)
        val out = StringBuilder()
        var list: String? = null
        for ((b, r) in paras) {
            if (list != null && b.kind != list) out.append("</$list>").also { list = null }
            val inner = inlineHtml(r, marker)
            when (b.kind) {
                "ol", "ul" -> {
                    if (list == null) out.append("<${b.kind}>").also { list = b.kind }
                    out.append("<li>$inner</li>")
                }
                "blockquote" -> out.append("<blockquote><p>$inner</p></blockquote>")
                "pre" -> out.append("<pre><code>$inner</code></pre>")
                else -> out.append("<p>$inner</p>")
            }
        }
        list?.let { out.append("</$it>") }
        return out.toString()
    }

    /**
     * A cursor is marked with | and a selection with { at its low end and }| at its high end,
     * whatever its direction. The native example format writes |{ and } for a selection made
     * backwards.
     */
    fun exampleFormat(): String =
        html(if (start == end) mapOf(start to "|") else mapOf(start to "{", end to "}|"))

    /**
     * Only the marks in MARKS are written, so underline is dropped and a link or mention keeps
     * just its text. The native composer writes links in markdown link form.
     */
    fun markdown(): String =
        paragraphRanges().joinToString("\n") { (b, r) ->
            val line = StringBuilder()
            var open = listOf<String>()
            for (i in r.first..r.last + 1) {
                val want = if (i > r.last) emptyList() else c.fmts[i].filter { it in MARKS }.sortedBy { INLINE.indexOf(it) }
                if (want != open) {
                    open.reversed().forEach { line.append(MARKS[it]) }
                    want.forEach { line.append(MARKS[it]) }
                    open = want
                }
                if (i <= r.last) line.append(text[i])
            }
            val indent = "  ".repeat(b.indent)
            when (b.kind) {
                "ol" -> "${indent}1. $line"
                "ul" -> "$indent* $line"
                "blockquote" -> "> $line"
                "pre" -> "```\n$line\n```"
                else -> line.toString()
            }
        }

    /**
     * Lists each paragraph's block kind, then its runs of characters with equal formats. This is
     * not the native composer's nested tree drawing of its DOM.
     */
    fun tree(): String {
        val out = StringBuilder()
        for ((b, r) in paragraphRanges()) {
            out.append("${b.kind ?: "p"}${if (b.indent > 0) " indent=${b.indent}" else ""}\n")
            var i = r.first
            while (i <= r.last) {
                var j = i
                while (j <= r.last && c.fmts[j] == c.fmts[i]) j++
                out.append("  ${c.fmts[i].sorted()} \"${text.substring(i, j)}\"\n")
                i = j
            }
        }
        return out.toString()
    }
}

// Reads the HTML forms this model writes (inline tags, paragraphs, lists, quotes, code blocks);
// unknown tags keep their text, an unclosed or mismatched tag is an error.
internal fun parseHtml(html: String): Content {
    val content = Content(blocks = mutableListOf())
    val stack = ArrayDeque<String>()
    val formats = ArrayDeque<String>()
    var block: String? = null
    var started = false
    fun newParagraph(kind: String?) {
        if (started) content.add("\n", emptySet())
        if (content.blocks.isEmpty()) content.blocks.add(Block(kind)) else content.blocks[content.blocks.size - 1] = Block(kind)
        started = true
    }
    var i = 0
    while (i < html.length) {
        if (html[i] == '<') {
            val close = html.indexOf('>', i)
            require(close > 0) { "unterminated tag at $i" }
            val raw = html.substring(i + 1, close).trim()
            val name = raw.trimStart('/').substringBefore(' ').removeSuffix("/").lowercase()
            when {
                raw.startsWith("/") -> {
                    require(stack.removeLastOrNull() == name) { "unexpected </$name>" }
                    if (name in setOf("ol", "ul", "blockquote", "pre")) block = null
                    if (name in setOf("strong", "b", "em", "i", "u", "del", "s", "code", "a")) formats.removeLast()
                }
                name == "br" -> content.add("\n", emptySet())
                else -> {
                    stack.addLast(name)
                    when (name) {
                        "ol", "ul", "blockquote" -> block = name
                        "pre" -> { block = name; newParagraph(name) }
                        "li", "p" -> if (block != "pre") newParagraph(block)
                        "strong", "b" -> formats.addLast("strong")
                        "em", "i" -> formats.addLast("em")
                        "s", "del" -> formats.addLast("del")
                        "u" -> formats.addLast("u")
                        "code" -> formats.addLast(if (block == "pre") "" else "code")
                        "a" -> formats.addLast(
                            if ("at-room" in raw) AT_ROOM else LINK + Regex("href=\"([^\"]*)\"").find(raw)?.groupValues?.get(1).orEmpty()
                        )
                    }
                }
            }
            i = close + 1
        } else {
            val next = html.indexOf('<', i).let { if (it < 0) html.length else it }
            if (!started) newParagraph(block)
            val s = html.substring(i, next).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
            content.add(s, formats.filter { it.isNotEmpty() }.toSet())
            i = next
        }
    }
    require(stack.isEmpty()) { "unclosed <${stack.last()}>" }
    if (content.blocks.isEmpty()) content.blocks.add(Block(null))
    return content
}

/**
 * Reads only a leading "N. ", "* ", "- " or "> " on each line and the emphasis marks in MARKS, so
 * code fences, links and indented sublists stay as plain text. The native composer parses these as
 * markdown.
 */
internal fun parseMarkdown(md: String): Content {
    val content = Content(blocks = mutableListOf())
    md.split('\n').forEachIndexed { n, l ->
        if (n > 0) content.add("\n", emptySet()) else content.blocks.add(Block(null))
        var line = l
        val kind = when {
            Regex("^\\d+\\. ").containsMatchIn(line) -> "ol".also { line = line.substringAfter(". ") }
            line.startsWith("* ") || line.startsWith("- ") -> "ul".also { line = line.substring(2) }
            line.startsWith("> ") -> "blockquote".also { line = line.substring(2) }
            else -> null
        }
        content.blocks[content.blocks.size - 1] = Block(kind)
        val on = mutableSetOf<String>()
        var i = 0
        while (i < line.length) {
            val mark = MARKS.entries.sortedByDescending { it.value.length }.firstOrNull { line.startsWith(it.value, i) }
            if (mark != null) {
                if (!on.remove(mark.key)) on.add(mark.key)
                i += mark.value.length
            } else {
                content.add(line[i].toString(), on.toSet())
                i++
            }
        }
    }
    return content
}
