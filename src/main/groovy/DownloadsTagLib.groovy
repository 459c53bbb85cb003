import grails.gsp.TagLib
import groovy.json.JsonOutput

/**
 * The project's dl: tags: a value written as JSON, and a byte count in human units.
 */
@TagLib
class DownloadsTagLib {
    static namespace = 'dl'

    static final List<String> SIZE_UNITS = ['bytes', 'KB', 'MB', 'GB', 'TB']

    /** Writes {@code value} as JSON. */
    def json = { attrs ->
        out << JsonOutput.toJson(attrs.value)
    }

    /** Writes {@code size}, a byte count, in the largest unit that keeps it at 1 or more. */
    def sizeInBytes = { attrs ->
        double size = (attrs.size ?: 0) as double
        int unit = 0
        while (size >= 1024 && unit < SIZE_UNITS.size() - 1) {
            size /= 1024
            unit++
        }
        out << (unit ? String.format('%.1f %s', size, SIZE_UNITS[unit]) : "${size as long} bytes")
    }
}
